/*
 * Stand-in for Play services' Scope, which no registry serves: a plain token that names an OAuth
 * scope when a GoogleApiClient is built.
 */
package com.google.android.gms.common.api;

public final class Scope {
}
