/*
 * Represents a flight plan query criterion that holds an originator string and an AddressType, in
 * addition to the attributes inherited from FplQueryCriteria. Copy, deep equality, validation and
 * delta each let the superclass handle the inherited part first, then handle originator and then
 * addressType, each through its AttributeEngine on Engine.instance. Validation caches its result
 * per object, and delta caches per object pair, in the context passed in, so revisits reuse stored
 * results. The nested Engine builds the two attribute engines: a string engine for originator and
 * an enum engine backed by AddressType's engine for addressType.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FplQueryByOriginator extends FplQueryCriteria {

   private static final long serialVersionUID = 1L;
   /**
    * Both typeId and the delta-policy lookup in deltaAttributes use this value.
    */
   public static final String TYPE_ID = "_flight_ifps_FplQueryByOriginator";
   private String _originator;
   private AddressType _addressType;

/* PUBLIC */

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      // The instance itself, not its originator or address type, is returned as its delta
      // identity.
      return this;
   }

   @Override
      public String typeId( final Class<?> invokerClass ) {
      String typeId;
      // Answers TYPE_ID for this class and for FplQueryCriteria, its direct superclass; any other
      // invoker class is passed on to the superclass chain.
      if ( invokerClass == FplQueryByOriginator.class || invokerClass == FplQueryByOriginator.class.getSuperclass() ) {
         typeId = TYPE_ID;
      } else {
         typeId = super.typeId( invokerClass );
      }
      return typeId;
   }

   /**
    * Set the <code>originator</code> attribute
    **/
   public void setOriginator( final String _originator ) {
      this._originator = _originator;
   }

   /**
    * Get the <code>originator</code> attribute
    **/
   public String getOriginator() {
      return _originator;
   }

   /**
    * Set the <code>addressType</code> attribute
    **/
   public void setAddressType( final AddressType _addressType ) {
      this._addressType = _addressType;
   }

   /**
    * Get the <code>addressType</code> attribute
    **/
   public AddressType getAddressType() {
      return _addressType;
   }

   @Override
   public int hashCode() {
      // Neither originator nor addressType affects the hash, so objects that differ only in these
      // two attributes collide; equal objects still hash alike.
      int code = super.hashCode();
      return code;
   }

   @Override
   public FplQueryByOriginator copy() {
      // A new IEM copy context is created for each call, so nothing from an earlier copy is
      // reused.
      return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
   }

   @Override
   public boolean deepEquals( final ComplexModelObject o,
                              final EqualsContext context ) {
      // Reference equality decides at once; otherwise inherited attributes, then the runtime type,
      // then the two attributes must all match.
      boolean equals = ( this == o );
      if ( !equals ) {
         if ( super.deepEquals( o, context ) ) {
            if ( o instanceof FplQueryByOriginator ) {
               final FplQueryByOriginator that = (FplQueryByOriginator) o;
               // The && means addressType is compared only when the originators already match
               // through the engine.
               equals = Engine.instance._originator.deepEquals( _originator,
                                                                that._originator,
                                                                context )
                  && Engine.instance._addressType.deepEquals( _addressType,
                                                              that._addressType,
                                                              context );
            } else {
               equals = false;
            }
         } else {
            equals = false;
         }
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version ) {
      ClassTypeValidationError error = null;
      // A second visit to this object returns the stored error instead of validating again.
      if ( context.wasVisited( this ) ) {
         error = (ClassTypeValidationError) ( context.getVisitedDetails( this ) );
      } else {
         // Marking the object before validateClass runs keeps a cyclic reference back to it from
         // re-entering validation.
         context.setVisited( this );
         error = validateClass( context, version );
         context.setVisitedDetails( this, error );
      }
      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass( final ValidateContext context,
                                                     final NMVersion version ) {
      // The superclass error and this class's attribute errors are combined under this type id;
      // element errors and the extra error map are passed as null.
      final ClassTypeValidationError error = super.validateClass( context, version );
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
      final String[] emElementErrors = null;
      final Map<String, List<ValidationError>> validationErrors = null;
      return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrors, validationErrors );
   }

   private List<AttributeValidationError> validateAttributes( final ValidateContext context,
                                                              final NMVersion version ) {
      List<AttributeValidationError> errors = null;

      // Errors from originator, then addressType, are accumulated into one list for the given
      // version, starting from null.
      errors = AttributeEngine.add( errors, Engine.instance._originator.validate( _originator, context, version ) );
      errors = AttributeEngine.add( errors, Engine.instance._addressType.validate( _addressType, context, version ) );

      return errors;
   }

   @Override
   public FplQueryByOriginator deepCopy( final CopyContext context ) {
      final FplQueryByOriginator copy = new FplQueryByOriginator();

      // The empty instance receives inherited attributes first, then originator and addressType.
      deepCopyAttributes( copy, context );

      return copy;
   }

   protected void deepCopyAttributes( final FplQueryByOriginator copy,
                                      final CopyContext context ) {
      super.deepCopyAttributes( copy, context );

      // Each attribute is copied by its own engine, whose Object result is cast back to the field
      // type.
      copy._originator = (String) Engine.instance._originator.deepCopy( _originator, context );
      copy._addressType = (AddressType) Engine.instance._addressType.deepCopy( _addressType, context );
   }

   @Override
   public ClassTypeDelta delta( final ModelObject o,
                                final DeltaContext context ) {
      ClassTypeDelta delta = null;
      // Visits are keyed by the pair of both objects, so comparing the same object with another
      // partner is a separate visit.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
      if ( context.wasVisited( identityPair ) ) {
         delta = (ClassTypeDelta) ( context.getVisitedDetails( identityPair ) );
      } else {
         context.setVisited( identityPair );
         // Against a null partner, the delta is only a null delta: left FALSE for this present
         // object and right TRUE for the absent one.
         if ( o == null ) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft( Boolean.FALSE );
            nullDelta.setRight( Boolean.TRUE );
            delta.setNullDelta( nullDelta );
         } else if ( !typeId().equals( o.typeId() ) ) {
            // A type mismatch yields only a type-id delta from this type (left) to the other type
            // (right), and the attributes are not examined.
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft( typeId() );
            typeIdDelta.setRight( o.typeId() );
            delta.setTypeIdDelta( typeIdDelta );
         } else {
            // The cast follows a match of both type ids.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes( (FplQueryByOriginator) o, context );
            // A null attribute list means no differences were found, so null is returned and
            // nothing is recorded for the pair.
            if ( attributeDeltaList != null ) {
               delta = new ClassTypeDelta();
               delta.setTypeId( typeId() );
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray( attributeDeltas );
               delta.setAttributeDeltas( attributeDeltas );
            }
         }
         // Only non-null deltas are stored as visit details.
         if ( delta != null ) {
            context.setVisitedDetails( identityPair, delta );
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes( final FplQueryByOriginator that,
                                                   final DeltaContext context ) {
      // Inherited attribute deltas are collected first; originator and addressType deltas are then
      // appended in that order.
      List<AttributeDelta> deltas = super.deltaAttributes( that, context );

      // With no class policy, both attributes are compared with their default algorithms; with
      // one, each attribute is checked separately, so a policy that names only addressType yields
      // only an addressType delta.
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
      if ( classPolicy == null ) {
         deltas = AttributeEngine.add( deltas, Engine.instance._originator.delta( _originator, that._originator, context ) );
         deltas = AttributeEngine.add( deltas, Engine.instance._addressType.delta( _addressType, that._addressType, context ) );
      } else {
         if ( classPolicy.containsAttribute( Attributes.originator ) ) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.originator );
            deltas = AttributeEngine.add( deltas, Engine.instance._originator.delta( _originator, that._originator, algorithm, context ) );
         }
         if ( classPolicy.containsAttribute( Attributes.addressType ) ) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.addressType );
            deltas = AttributeEngine.add( deltas, Engine.instance._addressType.delta( _addressType, that._addressType, algorithm, context ) );
         }
      }

      return deltas;
   }

   /* ENUMERATION */

   public enum Attributes implements Versioned {
      maxNumber,
      originator,
      addressType;
      public boolean isSupportedBy( final NMVersion version ) {
         return true;
      }
   }

   /**
    * Any version is accepted, matching the enum constants.
    */
   public boolean isSupportedBy( final NMVersion version ) {
      return true;
   }

   /* INNER CLASS */

   public static class Engine extends FplQueryCriteria.Engine {
      /**
       * The single shared engine instance describes a class that is neither abstract nor final;
       * the outer class's methods reach the attribute engines through it.
       */
      public static final Engine instance = new Engine( FplQueryByOriginator.class, false, false );

      protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
         super( type, isAbstract, isFinal );
      }

      /**
       * Both attribute engines remain null until initialise has run.
       */
      public AttributeEngine<Attributes> _originator;
      public AttributeEngine<Attributes> _addressType;

      @Override
      protected void initialise() {
         super.initialise();

         // This affecting-contexts set is shared by both attribute engines, while each attribute
         // gets its own freshly created context maps.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine = null;
         Map<ValidationContext,TypeEngine> contextualEngines = null;
         Map<ValidationContext,AttributePresence> contextualOptionality = null;

         // Originator uses a string type engine for the IEM model.
         defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );

         contextualEngines = new HashMap<ValidationContext,TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

         // Its context maps are empty, so the default string engine applies in every validation
         // context.
         _originator = new AttributeEngine<Attributes>( Attributes.originator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

         // AddressType values are handled by an enum engine built on AddressType.Engine.instance.
         defaultEngine = new EnumTypeEngine( AddressType.Engine.instance );

         // New maps are created here, so addressType shares no contextual entries with originator.
         contextualEngines = new HashMap<ValidationContext,TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

         // Built the same way as originator, but with the enum default engine.
         _addressType = new AttributeEngine<Attributes>( Attributes.addressType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }

      @Override
      public FplQueryByOriginator create() {
         // Produces a new instance with originator and addressType unset.
         return new FplQueryByOriginator();
      }
   }

}
