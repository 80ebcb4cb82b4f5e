package di;

/**
 * Injector of the application class. The application has no injected fields, so it has no
 * members.
 */
public interface AppInjector {
}
