/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalsarel.finewine;

public final class UnusedResourceIds
{
}
