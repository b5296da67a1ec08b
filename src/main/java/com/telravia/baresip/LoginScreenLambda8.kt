package com.telravia.baresip
