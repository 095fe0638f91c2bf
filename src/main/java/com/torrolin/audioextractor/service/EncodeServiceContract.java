/*
 * Empty marker interface that VideoEncodeService implements; it declares no methods.
 */
package com.torrolin.audioextractor.service;

public interface EncodeServiceContract {}
