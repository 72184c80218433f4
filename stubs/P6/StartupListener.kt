// Stands in for the app's minified load listener (P6.StartupListener) that Renritec adds to the
// manager; the recovered core logs the load events itself.
package P6

class StartupListener
