// Part of the shop server stand-in (see ShopServer): the endpoints of issue I.
package server;

class WalletApi {
	WalletApi(ShopServer server) {
	}
}
