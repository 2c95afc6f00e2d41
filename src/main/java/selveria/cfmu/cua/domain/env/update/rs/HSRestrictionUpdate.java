/*
 * Models a restriction update that adds nothing to HSPTRestrictionUpdate except its own type id.
 * Each operation runs the superclass step and does no attribute work of its own: deepEquals only
 * adds a type check, validateAttributes returns null, and deepCopyAttributes and deltaAttributes
 * just delegate. validate and delta still keep their own visited records in the given context. As
 * a result, comparing against an object of a different type yields a type id delta, not attribute
 * deltas. The singleton Engine.instance only runs the superclass initialise.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class HSRestrictionUpdate extends HSPTRestrictionUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * Compared in delta with the other object's typeId(), so a superclass instance counts as a
    * different type.
    */
   public static final String TYPE_ID = "_env_update_rs_HSRestrictionUpdate";


   /**
    * Names only inherited attributes, because this class declares no fields; every constant
    * accepts every version.
    */
   public enum Attributes implements Versioned {
      uuid,
      uid,
      bid,
      states;

      public boolean isSupportedBy ( NMVersion version ) {
         return true;
      }
   }

   public String typeId ( ) {
      return TYPE_ID;
   }

   public Object deltaId ( ) {
      return this;
   }

   /**
    * Answers TYPE_ID for this class or its direct superclass HSPTRestrictionUpdate as invoker, and
    * defers to super otherwise.
    */
   public String typeId ( Class<?> invokerClass ) {
      return invokerClass != HSRestrictionUpdate.class && invokerClass != HSRestrictionUpdate.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
   }


   /**
    * Delegates entirely, since there is no field of its own to mix in.
    */
   public int hashCode ( ) {
      int code = super.hashCode();
      return code;
   }

   public boolean isSupportedBy ( NMVersion nmVersion ) {
      return true;
   }


   public HSRestrictionUpdate copy () {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals ( final ComplexModelObject o, final EqualsContext context ) {
      boolean equals = this == o;
      if ( !equals ) {
         if ( super.deepEquals(o, context) ) {
            // Rejects an object that super.deepEquals accepted but that is not an
            // HSRestrictionUpdate.
            if ( o instanceof HSRestrictionUpdate ) {
               equals = true;
            }
         }
      }
      return equals;
   }


   @Override
   public ClassTypeValidationError validate ( ValidateContext context, NMVersion version ) {
      ClassTypeValidationError error = null;
      if ( context.wasVisited(this) ) {
         error = ( ClassTypeValidationError ) context.getVisitedDetails(this);
      } else {
         // Marked visited before validating, so a cycle back here takes the visited branch.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass ( ValidateContext context, NMVersion version ) {
      final ClassTypeValidationError error = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // There are no element error strings or keyed error map at this level.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * This is static because there is no own field to check. It always returns null, so
    * validateClass passes a null attribute list.
    */
   private static List<AttributeValidationError> validateAttributes ( ValidateContext context, NMVersion nmVersion ) {
      List<AttributeValidationError> errors = null;
      return errors;
   }

   public HSRestrictionUpdate deepCopy ( final CopyContext context ) {
      // Building this exact class keeps the copy's runtime type.
      HSRestrictionUpdate copy = new HSRestrictionUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes ( HSRestrictionUpdate copy, CopyContext context ) {
      super.deepCopyAttributes(copy, context);
   }

   @SuppressWarnings ( value = "unchecked" )
   public ClassTypeDelta delta (final ModelObject o, final DeltaContext context ) {
      ClassTypeDelta delta = null;
      // The pair (this, o) keys the cached result for this context.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if ( context.wasVisited(identityPair) ) {
         delta = ( ClassTypeDelta ) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A missing counterpart gives a nullness delta, FALSE on the left for this object and
         // TRUE on the right for o.
         if ( o == null ) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if ( !typeId().equals(o.typeId()) ) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            final HSRestrictionUpdate that = ( HSRestrictionUpdate ) o;
            List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
            // A null list from the superclass leaves delta null, and nothing is stored as details.
            if ( attributeDeltaList != null ) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);

            }
         }
         if ( delta != null ) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes ( HSRestrictionUpdate that, DeltaContext context ) {
      // Only inherited attributes are diffed, and no ClassDeltaPolicy is consulted at this level.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      return deltas;
   }

   public static class Engine extends HSPTRestrictionUpdate.Engine {

      /**
       * This shared engine, created neither abstract nor final, adds no attribute engines.
       */
      public static final HSRestrictionUpdate.Engine instance = new HSRestrictionUpdate.Engine(HSRestrictionUpdate.class, false, false);



      protected Engine ( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise ( ) {
         super.initialise();
      }

      public HSRestrictionUpdate create ( ) {
         return new HSRestrictionUpdate();
      }

   }

}
