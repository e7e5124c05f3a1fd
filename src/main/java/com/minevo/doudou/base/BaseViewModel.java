package com.minevo.doudou.base;

/**
 * Base of the screens' view models (the objects a layout's data binding holds).
 */
public class BaseViewModel {
}
