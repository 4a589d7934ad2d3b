package com.dalranix.second.menred.entity;

/**
 * A music host found by a search (the central-unit screen keeps an always-empty list of them).
 */
public class SearchShengBiKeSuccessful {
}
