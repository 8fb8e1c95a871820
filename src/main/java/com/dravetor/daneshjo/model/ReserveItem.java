package com.dravetor.daneshjo.model;

/**
 * The name the fragments give the SearchSpec rows they build.
 */
public class ReserveItem extends SearchSpec {
}
