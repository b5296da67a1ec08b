/*
 * Serves several unrelated behaviours from one type: Coil memory-cache lookup and key building,
 * request options and offline handling, a disk-cache commit, and a pass-through strong cache,
 * along with Android helpers for content info, the soft keyboard, window insets, dialog content,
 * emoji font state and profile-install logging. Each constructor sets classId and stores in
 * systemCallbacks the one object its methods work on. Most methods cast systemCallbacks to the
 * type they need, so a method only works on an instance from the matching constructor; any other
 * instance throws ClassCastException. For images, options builds Options, newCacheKey builds a
 * key, getCacheValue looks it up and checks it, and newResult turns a hit into a result. All of
 * these share the extras keys in the companion.
 */
package coil.request

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.collection.internal.Lock
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.text.platform.`DefaultImpl$getFontLoadState$initCallback$1`
import androidx.compose.ui.text.platform.ImmutableBool
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentStore
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavType
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import coil.`EventListener$Companion$NONE$1`
import coil.RealImageLoader
import coil.decode.DataSource
import coil.disk.DiskLruCache
import coil.disk.RealDiskCache
import coil.intercept.RealInterceptorChain
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.memory.RealMemoryCache
import coil.memory.RealWeakMemoryCache
import coil.memory.StrongMemoryCache
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.util.SystemCallbacks
import coil.util.VALID_TRANSFORMATION_CONFIGS
import coil.util.allowInexactSize

import com.google.android.material.internal.`ViewUtils$$ExternalSyntheticLambda0`

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.UnsignedKt
import kotlin.math.abs

/**
 * Shared implementation of several small behaviours; [classId] selects which one an instance
 * serves and [systemCallbacks] holds the object it works on.
 */
open class RequestService : OnApplyWindowInsetsListener, ContentInfoCompat.BuilderCompat,
    ContentInfoCompat.Compat, Observer<Any?>, ProfileInstaller.DiagnosticsCallback, StrongMemoryCache {

    /**
     * Fixed at construction. Here it is read only by the constructor's when and by toString, where
     * 9 selects the ContentInfo text.
     */
    @JvmField
    val classId: Int

    /**
     * The single working object of this instance. Its real type depends on the constructor used,
     * and setType may overwrite it from another instance.
     */
    @JvmField
    var systemCallbacks: Any? = null

    /**
     * General form: the caller picks classId and supplies the object that later casts will expect.
     */
    constructor(classId: Int, systemCallbacks: Any?) {
        this.classId = classId
        this.systemCallbacks = systemCallbacks
    }

    /**
     * Leaves systemCallbacks null. The classId 22 instance created for classId 23 starts this way
     * until setType fills it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(classId: Int, empty: Boolean) {
        this.classId = classId
    }

    /**
     * Always produces classId 0 holding the SystemCallbacks, which updateOptionsOnWorkerThread
     * reads for the online state.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(imageLoader: RealImageLoader, systemCallbacks: SystemCallbacks) {
        this.classId = 0
        this.systemCallbacks = systemCallbacks
    }

    /**
     * Chooses what to store from classId alone. Any id not listed gets a new Region.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            2 -> systemCallbacks = Lock(14)
            13 -> systemCallbacks = AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi26(this)
            23 -> systemCallbacks = RequestService(22, false)
            26 -> {
                systemCallbacks = SparseIntArray()
                SparseIntArray()
            }
            else -> systemCallbacks = Region()
        }
    }

    /**
     * Produces classId 29 holding the loader, which getCacheValue and newCacheKey cast to
     * RealImageLoader.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(imageLoader: RealImageLoader, service: RequestService) {
        this.classId = 29
        this.systemCallbacks = imageLoader
    }

    /**
     * Holds the holder only weakly, so this instance does not keep it reachable.
     */
    constructor(holder: SaveableStateHolder) {
        this.classId = 24
        this.systemCallbacks = WeakReference(holder)
    }

    constructor(view: View) {
        this.classId = 12
        // On API 30 and above, the Impl30 object handles the keyboard for the view. Below that, a
        // nested classId 11 instance holds the view for the hide and show methods here.
        if (Build.VERSION.SDK_INT >= 30) {
            val impl = SoftwareKeyboardControllerCompat.Impl30(11, view)
            impl.mView = view
            systemCallbacks = impl
        } else {
            systemCallbacks = RequestService(11, view)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(runnable: Runnable) {
        this.classId = 10
        // Starts with an empty list that is copied on every write, so it can be iterated while
        // other threads change it.
        this.systemCallbacks = CopyOnWriteArrayList<Any>()
        HashMap<Any, Any>()
    }

    constructor(view: TextView) {
        this.classId = 19
        this.systemCallbacks = EmojiTextViewHelper.SkippingHelper19(view)
    }

    constructor(text: EditText) {
        this.classId = 18
        this.systemCallbacks = FragmentStore(text, 27)
    }

    /**
     * Wraps a finished ContentInfo. The getters and toString need this classId 9 form.
     */
    constructor(info: ContentInfo) {
        this.classId = 9
        this.systemCallbacks = info
    }

    /**
     * Holds a ContentInfo.Builder. The setters and build need this classId 8 form.
     */
    constructor(clip: ClipData, source: Int) {
        this.classId = 8
        this.systemCallbacks = ContentInfo.Builder(clip, source)
    }

    /**
     * Return the cached value or null if memory cache reads are disabled or there is no valid
     * cached value for this request.
     */
    open fun getCacheValue(
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        size: Size,
        scale: Scale
    ): MemoryCache.Value? {
        // When reads are disabled, neither cache is consulted at all.
        if (!request.memoryCachePolicy.readEnabled) return null

        // Needs the classId 29 instance. A null cache means no lookup, so the result is null.
        val memoryCache = (systemCallbacks as RealImageLoader).memoryCacheLazy.value as RealMemoryCache?
        var cacheValue: MemoryCache.Value? = null
        if (memoryCache != null) {
            // The strong cache is tried first. The weak cache is searched only on a miss.
            cacheValue = memoryCache.strongMemoryCache.get(cacheKey)
            if (cacheValue == null) {
                // Fall back to the weak cache and take the first entry whose bitmap is still alive.
                val weakMemoryCache = memoryCache.weakMemoryCache
                synchronized(weakMemoryCache) {
                    // Reading and pruning the weak map happen under one lock, so no other thread
                    // can change the list while it is scanned.
                    val values = weakMemoryCache.cache[cacheKey]
                    if (values != null) {
                        for (i in 0 until values.size) {
                            val internalValue = values[i]
                            val bitmap = internalValue.bitmap.get()
                            if (bitmap != null) {
                                cacheValue = MemoryCache.Value(bitmap, internalValue.extras)
                                break
                            }
                        }
                        // The counter only rises when a list exists for the key. Because the check
                        // reads the value before the increment, a counter that starts at 0
                        // triggers cleanUp on the eleventh such lookup.
                        if (weakMemoryCache.operationsSinceCleanUp++ >= 10) {
                            weakMemoryCache.cleanUp()
                        }
                    }
                }
            }
        }
        // Hits from either cache pass the same validity check; a hit that fails the check is
        // treated as a miss.
        return cacheValue?.takeIf { isCacheValueValid(request, cacheKey, it, size, scale) }
    }

    /** Return 'true' if [cacheValue] satisfies [request]. */
    private fun isCacheValueValid(
        request: ImageRequest,
        cacheKey: MemoryCache.Key,
        cacheValue: MemoryCache.Value,
        size: Size,
        scale: Scale
    ): Boolean {
        val bitmap = cacheValue.bitmap
        // A bitmap with no known config is treated as ARGB_8888.
        val bitmapConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
        // A hardware bitmap is rejected when the request disallows hardware, whatever its size.
        if (bitmapConfig == Bitmap.Config.HARDWARE && !request.allowHardware) return false

        // Entries without the flag count as not sampled.
        val isSampled = cacheValue.extras[EXTRA_IS_SAMPLED] as? Boolean ?: false
        if (size == Size.ORIGINAL) {
            // A sampled bitmap can't satisfy a request for the original size.
            return !isSampled
        }
        // The size string exists only on keys made with transformations (see newCacheKey). Those
        // keys match only when the string stored from options.size equals size.toString(), with no
        // tolerance.
        val cacheKeySize = cacheKey.extras[EXTRA_TRANSFORMATION_SIZE] as String?
        if (cacheKeySize != null) {
            // Return true if this cached size matches the requested size.
            return cacheKeySize == size.toString()
        }

        val width = bitmap.width
        val height = bitmap.height
        // A dimension that is not in pixels becomes Int.MAX_VALUE. The exact-size branch then
        // accepts any bitmap extent on that axis.
        val dstWidth = (size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val dstHeight = (size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val multiplier = UnsignedKt.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)

        // With inexact size allowed, a 100×100 bitmap and a 50×50 target pass if the multiplier is
        // 0.5, since 100×0.5 is exactly 50. Without it, a 101×100 bitmap still passes a 100×100
        // target, because each side may be off by 1. Otherwise the final line accepts a multiplier
        // of exactly 1.0, or any multiplier when inexact size is allowed. It always rejects a
        // sampled bitmap whose multiplier is above 1.0.
        val allowInexactSize = request.allowInexactSize
        if (allowInexactSize) {
            // Capping at 1.0 means an inexact request compares against the bitmap shrunk, never
            // enlarged. Only one axis has to land within 1 pixel.
            val downsampleMultiplier = multiplier.coerceAtMost(1.0)
            if (abs(dstWidth - width * downsampleMultiplier) <= 1.0 ||
                abs(dstHeight - downsampleMultiplier * height) <= 1.0) {
                return true
            }
        } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
            (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)) {
            return true
        }

        // A sampled bitmap can't be upscaled to satisfy the request.
        return (multiplier == 1.0 || allowInexactSize) && !(multiplier > 1.0 && isSampled)
    }

    /**
     * Create a cache [MemoryCache.Key] for this request.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    open fun newCacheKey(
        request: ImageRequest,
        mappedData: Any,
        options: Options,
        eventListener: `EventListener$Companion$NONE$1`
    ): MemoryCache.Key? {
        val transformations = request.transformations

        // Use the first keyer that handles this data type and returns a key.
        val keyers = (systemCallbacks as RealImageLoader).components.keyers
        var baseKey: String? = null
        // Keyers are tried in list order. A keyer whose type matches but returns null does not
        // stop the search.
        for (i in 0 until keyers.size) {
            val pair = keyers[i]
            val keyer = pair.first as Keyer<Any>
            // Matches subclasses too, because the data's runtime class only has to be assignable
            // to the registered class.
            if (pair.second.isAssignableFrom(mappedData.javaClass)) {
                baseKey = keyer.key(mappedData, options)
                if (baseKey != null) break
            }
        }
        // With no keyer producing a key, the request gets no memory-cache key and so no memory
        // caching.
        if (baseKey == null) return null

        val parameterEntries = request.parameters.entries
        // Parameters without a memoryCacheKey are left out, so changing them does not change the
        // key. The LinkedHashMap keeps their order.
        val parameterKeys: Map<String, String> = if (parameterEntries.isEmpty()) {
            emptyMap()
        } else {
            val keys = LinkedHashMap<String, String>()
            val iterator = parameterEntries.entries.iterator()
            // Only entries that carry a memory cache key take part in the key.
            while (iterator.hasNext()) {
                val (key, entry) = iterator.next()
                entry.memoryCacheKey?.let { keys[key] = it }
            }
            keys
        }
        // Plain requests get a key with no extras. isCacheValueValid then falls back to comparing
        // pixel sizes.
        if (transformations.isEmpty() && parameterKeys.isEmpty()) {
            return MemoryCache.Key(baseKey, emptyMap())
        }

        val extras = parameterKeys.toMutableMap()
        if (transformations.isNotEmpty()) {
            for (i in 0 until transformations.size) {
                // Two transformations add "coil#transformation_0" and "coil#transformation_1",
                // each holding that transformation's cacheKey. Their order therefore changes the
                // key.
                extras[EXTRA_TRANSFORMATION_INDEX + i] = transformations[i].cacheKey
            }
            // Added only when transformations exist, so a transformed entry matches only the exact
            // size it was made for.
            extras[EXTRA_TRANSFORMATION_SIZE] = options.size.toString()
        }
        return MemoryCache.Key(baseKey, extras)
    }

    /**
     * Return [options] with network reads disabled if the device is offline.
     */
    open fun updateOptionsOnWorkerThread(options: Options): Options {
        val networkCachePolicy = options.networkCachePolicy
        var updatedNetworkCachePolicy = networkCachePolicy
        // Only an enabled network read can be switched off. Other policies pass through unchanged.
        if (networkCachePolicy.readEnabled) {
            val callbacks = systemCallbacks as SystemCallbacks
            // registerNetworkObserver runs and _isOnline is read under the same lock on the
            // SystemCallbacks instance.
            val isOnline = synchronized(callbacks) {
                callbacks.registerNetworkObserver()
                callbacks._isOnline
            }
            if (!isOnline) {
                // Offline: skip reading from the network.
                updatedNetworkCachePolicy = CachePolicy.DISABLED
            }
        }
        // The same Options instance comes back when nothing changed. Otherwise the copy differs
        // only in the network cache policy.
        return if (updatedNetworkCachePolicy == networkCachePolicy) {
            options
        } else {
            Options(
                options.context,
                options.config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowInexactSize,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.diskCacheKey,
                options.headers,
                options.tags,
                options.parameters,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                updatedNetworkCachePolicy
            )
        }
    }

    /**
     * Return the [Options] for [request] at [size].
     */
    open fun options(request: ImageRequest, size: Size): Options {
        val transformations = request.transformations
        var bitmapConfig = request.bitmapConfig
        // A config outside VALID_TRANSFORMATION_CONFIGS is replaced by ARGB_8888 when
        // transformations are present. Otherwise a hardware config falls back to ARGB_8888 only
        // when hardware is disallowed.
        if (transformations.isEmpty() || bitmapConfig in VALID_TRANSFORMATION_CONFIGS) {
            if (bitmapConfig == Bitmap.Config.HARDWARE && !request.allowHardware) {
                bitmapConfig = Bitmap.Config.ARGB_8888
            }
        } else {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }
        // If either dimension is Undefined, the request's scale is ignored and FIT is used.
        val scale = if (size.width != Dimension.Undefined && size.height != Dimension.Undefined) {
            request.scale
        } else {
            Scale.FIT
        }
        // RGB_565 is allowed only for requests without transformations and never for an ALPHA_8
        // config.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() &&
            bitmapConfig != Bitmap.Config.ALPHA_8
        // Leaves colorSpace and diskCacheKey null; every other value is copied from the request.
        return Options(
            request.context,
            bitmapConfig,
            null,
            size,
            scale,
            request.allowInexactSize,
            allowRgb565,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy
        )
    }

    /**
     * These provider methods expose no virtual views: lookups give null, extra data is ignored and
     * no action is reported as handled.
     */
    open fun addExtraDataToAccessibilityNodeInfo(
        virtualViewId: Int,
        info: AccessibilityNodeInfoCompat?,
        extraDataKey: String?,
        arguments: Bundle?
    ) {}

    open fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? = null

    open fun findFocus(focus: Int): AccessibilityNodeInfoCompat? = null

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * Builds the platform ContentInfo and wraps it in a new classId 9 instance before
     * ContentInfoCompat wraps that.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(RequestService((systemCallbacks as ContentInfo.Builder).build()))
    }

    /**
     * Setters only change the held builder, so they take effect only for a later build call.
     */
    override fun setExtras(extras: Bundle?) {
        (systemCallbacks as ContentInfo.Builder).setExtras(extras)
    }

    override fun setFlags(flags: Int) {
        (systemCallbacks as ContentInfo.Builder).setFlags(flags)
    }

    override fun setLinkUri(uri: Uri?) {
        (systemCallbacks as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Getters read the wrapped ContentInfo directly, with nothing cached here.
     */
    override fun getClip(): ClipData = (systemCallbacks as ContentInfo).clip

    override fun getFlags(): Int = (systemCallbacks as ContentInfo).flags

    override fun getSource(): Int = (systemCallbacks as ContentInfo).source

    override fun getWrapped(): ContentInfo = systemCallbacks as ContentInfo

    open fun commitAndOpenSnapshot(): RealDiskCache.RealSnapshot? {
        val editor = systemCallbacks as DiskLruCache.Editor
        val cache = editor.`this$0` as DiskLruCache
        // Committing the edit and reading the entry back happen under one lock on the cache, so no
        // other thread can change the entry in between.
        val snapshot = synchronized(cache) {
            editor.complete(true)
            cache.get((editor.entry as DiskLruCache.Entry).key)
        }
        // A null snapshot from the cache gives null rather than a wrapper.
        return if (snapshot != null) RealDiskCache.RealSnapshot(snapshot) else null
    }

    /**
     * Reads always miss here, so lookups in this strong cache find nothing.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.Value? = null

    /**
     * Writes pass straight to the weak cache, together with the bitmap's byte count.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (systemCallbacks as RealWeakMemoryCache).set(key, bitmap, extras, UnsignedKt.getAllocationByteCountCompat(bitmap))
    }

    /**
     * There is nothing to trim, because this cache holds no entries.
     */
    override fun trimMemory(level: Int) {}

    open fun getFontLoadState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // Once EmojiCompat has loaded, the fixed true state is returned and no callback is
        // registered.
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return ImmutableBool(true)
        }
        // Starts at false and is handed to an init callback registered on EmojiCompat along with
        // this instance.
        val state = mutableStateOf(false)
        emojiCompat.registerInitCallback(`DefaultImpl$getFontLoadState$initCallback$1`(state, this))
        return state
    }

    /**
     * Does nothing when no view is held. Otherwise it asks the input method manager to hide the
     * keyboard for the view's window, with no flags.
     */
    open fun hide() {
        val view = systemCallbacks as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun show() {
        val view = systemCallbacks as View?
        if (view != null) {
            // A view that is neither a text editor nor in edit mode does not take focus; whatever
            // holds focus in its window is used instead. Otherwise the view requests focus and is
            // used itself.
            var focusedView: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focusedView = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focusedView = view
            }
            // With nothing focused, the window's content view is used instead.
            if (focusedView == null) {
                focusedView = view.rootView.findViewById<View>(android.R.id.content)
            }
            // Nothing is posted unless that view's window has focus. Otherwise the work runs later
            // on the view's message queue.
            if (focusedView != null && focusedView.hasWindowFocus()) {
                focusedView.post(`ViewUtils$$ExternalSyntheticLambda0`(focusedView, 1))
            }
        }
    }

    /**
     * Needs an instance holding a CoordinatorLayout.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = insets.mImpl
        val layout = systemCallbacks as CoordinatorLayout
        var applied = insets
        // Insets equal to the last ones leave the layout untouched and are returned as they came.
        if (layout.mLastInsets != insets) {
            layout.mLastInsets = insets
            // A top system-window inset above 0 turns on the status bar background.
            val drawStatusBarBackground = insets.systemWindowInsetTop > 0
            layout.mDrawStatusBarBackground = drawStatusBarBackground
            // Drawing is skipped only when there is neither a status bar background nor a view
            // background to paint.
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            // Consumption is checked on the incoming insets. If they arrive consumed, no behavior
            // sees them.
            if (!impl.isConsumed) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).mBehavior
                    // A behavior is offered the insets first; once one consumes them, the rest get none.
                    if (child.fitsSystemWindows && behavior != null) {
                        applied = behavior.onApplyWindowInsets(layout, child, applied)
                        // Children are visited in index order. Only children that fit system
                        // windows and have a behavior are offered the insets.
                        if (applied.isConsumed) break
                    }
                }
            }
            // Layout is requested after any change to the insets, whether or not a behavior
            // consumed them.
            layout.requestLayout()
        }
        return applied
    }

    /**
     * Needs an instance holding a DialogFragment. The observed value must be null or a
     * LifecycleOwner.
     */
    override fun onChanged(value: Any?) {
        val owner = value as LifecycleOwner?
        val dialogFragment = systemCallbacks as DialogFragment
        // A null owner is ignored; once the view exists it becomes the content of the dialog that
        // the fragment shows (requireView throws if onCreateView returned none).
        if (owner != null && dialogFragment.mShowsDialog) {
            dialogFragment.dialog?.setContentView(dialogFragment.requireView())
        }
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Needs an instance holding a ProfileInstallReceiver.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val result = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 (profile not found, IO and parse exceptions) log as errors with data as the
        // cause, so data must then be null or a Throwable. Other codes log at debug level, and
        // unmapped ones such as 9 log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", result)
        } else {
            Log.e("ProfileInstaller", result, data as Throwable?)
        }
        (systemCallbacks as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Needs an instance whose systemCallbacks is another RequestService, as the classId 23
     * constructor sets up. The nested instance gets NavType.StringType as its object.
     */
    open fun setType() {
        (systemCallbacks as RequestService).systemCallbacks = NavType.StringType
    }

    /**
     * Only classId 9 has its own text, which shows the wrapped ContentInfo. Every other id uses
     * the default.
     */
    override fun toString(): String {
        return when (classId) {
            9 -> "ContentInfoCompat{${systemCallbacks as ContentInfo}}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Each transformation's entry appends its list index to this prefix.
         */
        private const val EXTRA_TRANSFORMATION_INDEX = "coil#transformation_"
        private const val EXTRA_TRANSFORMATION_SIZE = "coil#transformation_size"
        /**
         * Written by code not shown here. It is read both when a hit is checked and when newResult
         * builds a result, and a missing flag means not sampled.
         */
        private const val EXTRA_IS_SAMPLED = "coil#is_sampled"
        private const val EXTRA_DISK_CACHE_KEY = "coil#disk_cache_key"

        /**
         * The result carries no drawable, only the request and the cause.
         */
        @JvmStatic
        fun errorResult(request: ImageRequest, e: Throwable): ErrorResult {
            return ErrorResult(null, request, e)
        }

        /** Return the span group of [adapterPosition] when every item takes one span. */
        @JvmStatic
        fun getSpanGroupIndex(adapterPosition: Int, spanCount: Int): Int {
            // Steps one item at a time, opening a new group whenever span reaches spanCount. For
            // position 5 with spanCount 2 the loop ends with group 2 and span 1; since 1 + 1 is
            // not above 2, the result is 2.
            var span = 0
            var group = 0
            for (i in 0 until adapterPosition) {
                span++
                if (span == spanCount) {
                    group++
                    span = 0
                } else if (span > spanCount) {
                    group++
                    span = 1
                }
            }
            // The last check places the item at adapterPosition itself. If it would not fit in the
            // current group, it starts the next one.
            return if (span + 1 > spanCount) group + 1 else group
        }

        /**
         * Create a [SuccessResult] using the provided [cacheKey] and [cacheValue].
         */
        @JvmStatic
        fun newResult(
            chain: RealInterceptorChain?,
            request: ImageRequest,
            cacheKey: MemoryCache.Key,
            cacheValue: MemoryCache.Value
        ) = SuccessResult(
            drawable = BitmapDrawable(request.context.resources, cacheValue.bitmap),
            request = request,
            dataSource = DataSource.MEMORY_CACHE,
            memoryCacheKey = cacheKey,
            diskCacheKey = cacheValue.extras[EXTRA_DISK_CACHE_KEY] as? String,
            isSampled = cacheValue.extras[EXTRA_IS_SAMPLED] as? Boolean ?: false,
            isPlaceholderCached = chain?.isPlaceholderCached ?: false
        )
    }
}
