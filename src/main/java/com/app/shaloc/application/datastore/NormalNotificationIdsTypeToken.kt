/*
 * Gson type token for Set<Int>, so deserialization keeps the element type.
 */
package com.app.shaloc.application.datastore

import com.google.gson.reflect.TypeToken

class NormalNotificationIdsTypeToken : TypeToken<Set<Int>>()
