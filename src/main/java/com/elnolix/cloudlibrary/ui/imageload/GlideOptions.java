package com.elnolix.cloudlibrary.ui.imageload;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of GlideRequests; the module adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
