/*
 * Generic interface with no methods; its parameter B is never used.
 */
package app.cache.source;

public interface PageKey<B> {
}
