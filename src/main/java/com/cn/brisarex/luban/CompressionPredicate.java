package com.cn.brisarex.luban;

/**
 * Predicate which predicates that whether a specified file should be compressed.
 *
 */
public interface CompressionPredicate {

    /**
     * Predicates whether the target file should be compressed.
     *
     * @param path the path of the target file.
     * @return false if you don't want compress this file
     */
    boolean apply(String path);
}
