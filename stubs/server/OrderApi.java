// Part of the shop server stand-in (see ShopServer): the endpoints of issue H.
package server;

class OrderApi {
	OrderApi(ShopServer server) {
	}
}
