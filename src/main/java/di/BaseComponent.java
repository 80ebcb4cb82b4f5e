package di;

import D9.MainActivityInjector;

import generated.ComponentMarker;
import viewmodel.FactoryEntryPoint;
import viewmodel.KeysEntryPoint;

/**
 * Abstract type that gathers the activity-level entry points. It adds no members.
 */
public abstract class BaseComponent implements FactoryEntryPoint, KeysEntryPoint, ComponentMarker, MainActivityInjector {
}
