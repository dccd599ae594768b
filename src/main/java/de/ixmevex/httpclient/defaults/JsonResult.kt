/*
 * Base type for results that are built from a JSON object.
 */
package de.ixmevex.httpclient.defaults

import org.json.JSONObject

abstract class JsonResult protected constructor(jsonObject: JSONObject)
