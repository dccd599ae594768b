/*
 * Marker type accepted by Instant's plus and minus operators.
 */
package com.vw.remote.commons

interface Duration
