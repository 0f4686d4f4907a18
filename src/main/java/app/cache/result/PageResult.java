package app.cache.result;

/**
 * The type PageSource.source() returns; it declares no members.
 */
public class PageResult<T> {
}
