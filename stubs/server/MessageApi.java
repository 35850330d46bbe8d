// Part of the shop server stand-in (see ShopServer): the endpoints of issue B.
package server;

class MessageApi {
	MessageApi(ShopServer server) {
	}
}
