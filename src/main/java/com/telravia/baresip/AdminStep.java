package com.telravia.baresip;

/**
 * Where the operator is in the admin tunnel.
 */
public interface AdminStep {}
