/*
 * Defines a reply that carries an array of AdpUpdReply items and ties that array into the
 * exchange-model engine. Copying, equality, validation and delta computation each let the
 * superclass handle the inherited attributes first. Each then passes the replies array to the
 * _replies AttributeEngine on the static Engine.instance. Validation and delta record visited
 * objects, or object pairs, in their context so that a shared or cyclic graph is processed once
 * and the stored result is reused. These paths depend on Engine.instance._replies having been set
 * by initialise.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAdpUpd
      extends Reply
{

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_NdrAdpUpd";

   private AdpUpdReply[] _replies;

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The object itself is its own delta identity, so two distinct instances are never treated as
    * the same delta target.
    */
   @Override
   public Object deltaId()
   {
      return this;
   }

   /**
    * Reports TYPE_ID when asked on behalf of this class or its direct superclass Reply, and lets
    * super decide for any other invoker.
    */
   public String typeId( Class<?> invokerClass )
   {
      if ((invokerClass == NdrAdpUpd.class) || (invokerClass == NdrAdpUpd.class.getSuperclass()))
      {
         return TYPE_ID;
      }
      else
      {
         return super.typeId(invokerClass);
      }
   }


   public void setReplies( AdpUpdReply[] _replies )
   {
      this._replies = _replies;
   }

   public AdpUpdReply[] getReplies()
   {
      return _replies;
   }


   /**
    * Only the inherited hash is used, so two instances that differ only in their replies can share
    * a hash code.
    */
   @Override
   public int hashCode()
   {
      int code = super.hashCode();
   return code;
}


   /**
    * Deep copy made under a fresh IEM-model CopyContext.
    */
   @Override
   @SuppressWarnings( "unchecked" )
   public NdrAdpUpd copy()
   {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   @Override
   public boolean deepEquals( ComplexModelObject o, EqualsContext context )
   {
      boolean equals = this == o;
      if (!equals)
      {
         // Inherited attributes are compared first, and the instanceof check guards the cast
         // below.
         if (super.deepEquals(o, context) && (o instanceof NdrAdpUpd))
         {
            NdrAdpUpd that = (NdrAdpUpd) o;

            // The engine compares the two replies arrays element by element under the same
            // equality context.
            equals = Engine.instance._replies.deepEquals(_replies, that._replies, context);
         }
      }
      return equals;
   }


   @Override
   public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
   {
      ClassTypeValidationError error = null;

      // The result is memoised per context, so a second request returns the stored error, which is
      // null if the object was valid.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked visited before validateClass runs, so a reference that leads back
         // to it does not start validation again.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }


   @Override
   protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
   {
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // No element-level errors or extra error maps apply to this class, so null is passed for
      // both.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }
   private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
   {
      // Starts as null, and AttributeEngine.add folds in the error for replies when there is one.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._replies.validate(_replies, context, version));

      return errors;
   }



   @Override
   public NdrAdpUpd deepCopy( CopyContext context )
   {
      NdrAdpUpd copy = new NdrAdpUpd();

      // Attributes are filled in after the bare instance is built, so the subclass step and the
      // superclass step both write into the same copy.
      deepCopyAttributes(copy, context);

      return copy;
   }


   protected void deepCopyAttributes( NdrAdpUpd copy, selveria.cfmu.common.em.engine.CopyContext context )
   {
      super.deepCopyAttributes(copy, context);
      // The array is copied through the engine with the same context.
      copy._replies = (AdpUpdReply[])Engine.instance._replies.deepCopy(_replies, context);

   }


   @Override
   public ClassTypeDelta delta( ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context )
   {
      ClassTypeDelta delta = null;

      // Visits are keyed on the ordered pair (this, o), not on either object alone.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // A null counterpart is recorded as a null-ness change, with left false and right true.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAdpUpd)o, context);
            // A null list means there is no difference, so delta stays null and the method returns
            // null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is stored; an unchanged pair is marked visited but has no details
         // stored.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }


   protected List<AttributeDelta> deltaAttributes( NdrAdpUpd that, selveria.cfmu.common.em.engine.DeltaContext context )
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // Without a policy, replies is compared with the default algorithm. With a policy, replies
      // is compared only if the policy names it, and then with the policy's own algorithm, so a
      // policy that omits it skips replies entirely.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(NdrAdpUpd.TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, context) );
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.replies) )
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
            deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, algorithm, context));            
         }
      }
      return deltas;
   }
   /**
    * Lists the inherited timeStamp and error attributes together with replies; every constant
    * reports support for any version.
    */
   public enum Attributes implements Versioned
   {
      timeStamp,
      error,
      replies;

      @Override
      public boolean isSupportedBy( NMVersion version )
      {
         boolean isSupported = true;
         return isSupported;
      }
   }

   /**
    * Accepts every NMVersion.
    */
   @Override
   public boolean isSupportedBy( NMVersion version )
   {
      boolean isSupported = true;
      return isSupported;
   }

   /**
    * Holds this type's attribute engines in one static instance that the methods above share.
    */
   public static class Engine extends Reply.Engine
   {
      public final static NdrAdpUpd.Engine instance
            = new NdrAdpUpd.Engine(NdrAdpUpd.class, false, false);

      public AttributeEngine<Attributes> _replies;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         // Left empty, so no validation context is listed as affecting replies.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // Replies are handled as an array whose elements use AdpUpdReply's class engine.
         TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdpUpdReply.Engine.instance));

         // Both maps are passed empty, so no per-context engine or optionality override is given
         // for replies.
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _replies = new AttributeEngine<Attributes>(Attributes.replies, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }


      /**
       * Returns a new instance with replies unset.
       */
      public NdrAdpUpd create()
      {
         return new NdrAdpUpd();
      }
   }


}
