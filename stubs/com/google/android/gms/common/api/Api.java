/*
 * Stand-in for Play services' Api, which no registry serves: a plain token that names an API
 * when a GoogleApiClient is built.
 */
package com.google.android.gms.common.api;

public final class Api {
}
