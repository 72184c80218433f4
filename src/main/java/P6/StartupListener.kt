// The app's load listener that Renritec adds to the mediation manager (P6.StartupListener); the
// recovered core logs the load events itself.
package P6

class StartupListener
