// The app's load listener that Renritec adds to the mediation manager; the
// recovered core logs the load events itself.
package ads

/**
 * Declares no members, constructor parameters or supertypes, so its instances carry no state.
 */
class StartupListener
