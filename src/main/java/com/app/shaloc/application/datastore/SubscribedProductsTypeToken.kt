/*
 * Gson type token that keeps the List<SubscribedProduct> element type available for
 * deserialization.
 */
package com.app.shaloc.application.datastore

import com.app.shaloc.application.ui.splashscreen.response.SubscribedProduct
import com.google.gson.reflect.TypeToken

class SubscribedProductsTypeToken : TypeToken<List<SubscribedProduct>>()
