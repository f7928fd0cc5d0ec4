/*
 * Declares a model class that holds no state and defines no methods.
 */
package com.velleria.zebratrade.data.model;

public class InsureConfigModel {
}
