/*
 * Empty marker type that IProgressView extends, giving view contracts a common supertype.
 */
package com.garterex.antwriter.commons.mvp;

public interface IView {
}
