package di;

/**
 * Injector of MainActivity. The activity has no injected fields, so it has no members.
 */
public interface MainActivityInjector {
}
