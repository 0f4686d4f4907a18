/*
 * Single-method interface whose source() returns a String-typed PageResult.
 */
package app.cache.source;

import app.cache.result.PageResult;

public interface PageSource {
    public PageResult<String> source();
}
