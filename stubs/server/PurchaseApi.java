// Part of the shop server stand-in (see ShopServer): the endpoints of issue D-G.
package server;

class PurchaseApi {
	PurchaseApi(ShopServer server) {
	}
}
