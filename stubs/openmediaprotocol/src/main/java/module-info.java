// Stand-in for the platform module of this name: empty, so that the library's requires line resolves.
module com.seldetia.platform.openmediaprotocol {
}
