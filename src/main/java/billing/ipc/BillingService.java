/*
 * Declares a Binder interface with five query calls, plus a client-side proxy that packs each call
 * into a Parcel, sends it through IBinder.transact under a fixed transaction code and unpacks the
 * reply. asInterface is the entry point: it turns a binder handed over by a bound service into a
 * BillingService, using the in-process object when one is registered and wrapping the binder in
 * the proxy otherwise. Each proxy method writes the interface token, then its arguments in an
 * order the receiving side must read back identically, then checks the reply for a remote
 * exception before reading the result. Parcels are taken from the pool per call and recycled in a
 * finally block.
 */
package billing.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

/**
 * None of the methods declares a checked exception, so remote failures reach callers unchecked
 * through the proxy's rethrow helper.
 */
public interface BillingService extends IInterface {
   int queryCode(int apiVersion, String packageName, String type);

   Bundle queryBundleWithBundle(int apiVersion, String packageName, String type, Bundle data);

   Bundle queryBundleWithString(int apiVersion, String packageName, String type, String string);

   Bundle queryBundleWithStrings(int apiVersion, String packageName, String type, String string, String bundle);

   /**
    * Unlike the other methods, the list comes before type, and the proxy writes it to the parcel
    * in that same position.
    */
   Bundle queryBundleWithList(int apiVersion, String packageName, List<String> str_list, String type, String string, String string2);

   abstract class BillingStub extends Binder implements BillingService {
      /**
       * A null binder yields null; callers must check the result before use.
       */
      public static BillingService asInterface(IBinder obj) {
         BillingService in = null;

         // Automatic lookup
         if (obj != null) {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // registered an IInterface under this descriptor; for a binder from another process it
            // returns null, which leads to the proxy branch.
            IInterface iin = obj.queryLocalInterface("com.android.vending.billing.IInAppBillingService");

            if (iin != null && iin instanceof BillingService) {
               in = (BillingService) iin;
            } else {
               in = new BillingStub.BillingProxy(obj);
            }
         }

         return in;
      }

      private static class BillingProxy implements BillingService {
         /**
          * Remote endpoint that every proxy call transacts on; it is also what asBinder hands
          * back.
          */
         private IBinder binder;

         BillingProxy(IBinder b) {
            this.binder = b;
         }

         @Override
         public IBinder asBinder() {
            return this.binder;
         }

         @Override
         public int queryCode(int apiVersion, String packageName, String type) {
            // Placeholder only: a normal return always overwrites it from the reply, and any
            // failure is rethrown before this value can be returned.
            int returnCode = 0;

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  // The token must be written first, since the receiving stub checks it before
                  // reading any argument.
                  data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                  data.writeInt(apiVersion);
                  data.writeString(packageName);
                  data.writeString(type);
                  // Flags 0 make the call synchronous, so this blocks until the remote side has
                  // written the reply; the code 1 selects which method runs there.
                  this.binder.transact(1, data, reply, 0);
                  // Throws any exception the remote side wrote into the reply, so it has to come
                  // before the result is read.
                  reply.readException();
                  returnCode = reply.readInt();
               } finally {
                  // Runs even when transact or readException throws, so both parcels always go
                  // back to the pool; neither may be touched after this.
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable t) {
               throw rethrow(t);
            }
            return returnCode;
         }

         @Override
         public Bundle queryBundleWithBundle(int apiVersion, String packageName, String type, Bundle b) {
            Bundle returnBundle = null;

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                  data.writeInt(apiVersion);
                  data.writeString(packageName);
                  data.writeString(type);
                  // Presence flag before the bundle, e.g. a null bundle is sent as the single int
                  // 0 and a non-null one as 1 followed by its contents.
                  if (b != null) {
                     data.writeInt(1);
                     b.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }
                  this.binder.transact(2, data, reply, 0);
                  reply.readException();
                  // The reply uses the same flag convention: 0 means the remote side returned
                  // null, and anything else means a bundle follows.
                  if (reply.readInt() != 0) {
                     returnBundle = Bundle.CREATOR.createFromParcel(reply);
                  }
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable t) {
               throw rethrow(t);
            }
            return returnBundle;
         }

         @Override
         public Bundle queryBundleWithStrings(int apiVersion, String packageName, String type, String param1, String param2) {
            Bundle returnBundle = null;

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                  data.writeInt(apiVersion);
                  data.writeString(packageName);
                  data.writeString(type);
                  // writeString also accepts null and writes a marker that reads back as null on
                  // the other side.
                  data.writeString(param1);
                  data.writeString(param2);
                  this.binder.transact(3, data, reply, 0);
                  reply.readException();
                  if (reply.readInt() != 0) {
                     returnBundle = Bundle.CREATOR.createFromParcel(reply);
                  }
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable t) {
               throw rethrow(t);
            }
            return returnBundle;
         }

         @Override
         public Bundle queryBundleWithString(int apiVersion, String packageName, String type, String param) {
            Bundle returnBundle = null;

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                  data.writeInt(apiVersion);
                  data.writeString(packageName);
                  data.writeString(type);
                  data.writeString(param);
                  this.binder.transact(4, data, reply, 0);
                  reply.readException();
                  if (reply.readInt() != 0) {
                     returnBundle = Bundle.CREATOR.createFromParcel(reply);
                  }
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable t) {
               throw rethrow(t);
            }
            return returnBundle;
         }

         @Override
         public Bundle queryBundleWithList(int apiVersion, String packageName, List<String> str_list, String type, String param, String param2) {
            Bundle returnBundle = null;

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                  data.writeInt(apiVersion);
                  data.writeString(packageName);
                  // writeStringList writes the element count and then each string, with a null
                  // list written as count -1.
                  data.writeStringList(str_list);
                  data.writeString(type);
                  data.writeString(param);
                  data.writeString(param2);
                  // This proxy sends codes 1, 2, 3, 4 and 7, one per method, so the receiving
                  // side's numbering must agree with each method here.
                  this.binder.transact(7, data, reply, 0);
                  reply.readException();
                  if (reply.readInt() != 0) {
                     returnBundle = Bundle.CREATOR.createFromParcel(reply);
                  }
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable t) {
               throw rethrow(t);
            }
            return returnBundle;
         }

         // Rethrows any throwable (e.g. RemoteException) without declaring it.
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so the original throwable, such as a RemoteException
            // from transact, propagates unchanged and unwrapped; at each call site T is inferred
            // as an unchecked type, so no throws clause is needed, and the RuntimeException return
            // type exists only so callers can write throw rethrow(t).
            throw (T) thrown;
         }
      }
   }
}
