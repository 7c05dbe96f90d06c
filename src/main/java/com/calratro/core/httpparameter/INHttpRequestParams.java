package com.calratro.core.httpparameter;

/**
 * The parameters of an http request, handed to a component's initComponent.
 */
public class INHttpRequestParams {
}
