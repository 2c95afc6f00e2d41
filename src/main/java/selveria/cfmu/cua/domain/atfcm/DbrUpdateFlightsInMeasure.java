/*
 * A reply model object that carries an anuId string plus two arrays, one of flights updated in a
 * measure and one of flights not updated. Copying, equality, validation and delta comparison each
 * delegate to the Reply superclass first and then handle the three own attributes through the
 * per-attribute engines held by the Engine singleton. Those instance methods dereference the
 * Engine.instance attribute fields, which are assigned only in initialise. Validation and delta
 * record visited objects or pairs in their context, so a shared or cyclic object graph is
 * processed once per object or pair.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class DbrUpdateFlightsInMeasure extends Reply {
   private static final long serialVersionUID = 1L;

   /**
    * Serves as the type identifier and also as the key for looking up a delta policy in
    * deltaAttributes.
    */
   public static final String TYPE_ID = "_atfcm_DbrUpdateFlightsInMeasure";

   @Override
   public String typeId () {
      return TYPE_ID;
   }

   @Override
   public Object deltaId () {
      // The object itself is its delta identity; no attribute acts as a key.
      return this;
   }

   @Override
   public String typeId ( Class<?> invokerClass ) {
      // Both this class and its direct superclass resolve to TYPE_ID, so a call with Reply.class
      // still yields this class's id; any other invoker class is resolved by Reply.
      return ( ( invokerClass == DbrUpdateFlightsInMeasure.class ) ? TYPE_ID : ( ( invokerClass == DbrUpdateFlightsInMeasure.class.getSuperclass() ) ? TYPE_ID : super.typeId( invokerClass ) ) );
   }

   /**
    * Only anuId, updatedFlights and notUpdatedFlights have fields in this class; these three
    * constants are the keys passed to the delta policy.
    */
   public enum Attributes implements Versioned
   {
      timeStamp,
      error,
      anuId,
      updatedFlights,
      notUpdatedFlights;

      /**
       * Every constant reports support for every version; the argument is never consulted.
       */
      public boolean isSupportedBy (NMVersion version) {
         boolean supported = true;
         return supported;
      }

   }

   @Override
   public boolean isSupportedBy (NMVersion version) {
      // The class is reported as supported for every version, in the same way as its attributes.
      boolean supported = true;
      return supported;
   }

   public DbrUpdateFlightsInMeasure () {
      super();
   }

   private String _anuId;

   /**
    * The setters store the caller's array reference without copying, so later changes to that
    * array show through the getters.
    */
   private UpdateFlightInMeasure[] _updatedFlights;

   private NotUpdatedFlightInMeasure[] _notUpdatedFlights;

   public void setAnuId (String _anuId) {
      this._anuId = _anuId;
   }

   public String getAnuId () {
      return( _anuId );
   }

   public void setUpdatedFlights (UpdateFlightInMeasure[] _updatedFlights) {
      this._updatedFlights = _updatedFlights;
   }

   public UpdateFlightInMeasure[] getUpdatedFlights () {
      return( _updatedFlights );
   }

   public void setNotUpdatedFlights (NotUpdatedFlightInMeasure[] _notUpdatedFlights) {
      this._notUpdatedFlights = _notUpdatedFlights;
   }

   public NotUpdatedFlightInMeasure[] getNotUpdatedFlights () {
      return( _notUpdatedFlights );
   }

   @Override
   public int hashCode () {
      // Only the superclass hash is used, so two objects that differ only in the three attributes
      // of this class share a hash code.
      int code = super.hashCode();
      return code;
   }

   @Override
   public DbrUpdateFlightsInMeasure copy () {
      // Starts a fresh IEM copy context, so copy tracking never carries over from an earlier copy.
      return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
   }

   @Override
   public boolean deepEquals (ComplexModelObject o , EqualsContext context) {
      // Identity short-circuits; otherwise the superclass must agree and o must be this type, and
      // if o is another type equals stays false.
      boolean equals = (this == o);
      if (!equals) {
         if (super.deepEquals( o , context )) {
            if (o instanceof DbrUpdateFlightsInMeasure) {
               DbrUpdateFlightsInMeasure that = (DbrUpdateFlightsInMeasure) o;
               // The && chain stops comparing at the first attribute that differs.
               equals = Engine.instance._anuId.deepEquals( _anuId , that._anuId , context );
               equals = equals && Engine.instance._updatedFlights.deepEquals( _updatedFlights , that._updatedFlights , context );
               equals = equals && Engine.instance._notUpdatedFlights.deepEquals( _notUpdatedFlights , that._notUpdatedFlights , context );
            }
         }
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // An object already seen returns its stored result, which may be null, so cycles end instead
      // of recursing.
      if ( context.wasVisited( this )) {
         error = (ClassTypeValidationError) context.getVisitedDetails( this );
      }
      else {
         // The object is marked before its attributes are validated, so a reference back to it
         // during attribute validation takes the cached branch.
         context.setVisited( this );
         error = validateClass( context , version );
         context.setVisitedDetails( this , error );
      }
      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
      final ClassTypeValidationError error = super.validateClass( context, version );
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context , version );
      String[] emElementErrorsStr = null;
      Map<String, List< selveria.cfmu.common.iem.validation.ValidationError >>  validationErrorsStr = null;
      // The superclass error is merged with the attribute errors; the two nulls mean this class
      // adds no element-level or keyed validation errors of its own.
      return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
   }

   private  List< AttributeValidationError > validateAttributes( ValidateContext context, NMVersion version ) {
      List< AttributeValidationError > errors = null;
      // Each attribute's result is folded in through AttributeEngine.add, in declaration order,
      // starting from a null list.
      errors = AttributeEngine.add( errors , Engine.instance._anuId.validate( _anuId , context, version ) );
      errors = AttributeEngine.add( errors , Engine.instance._updatedFlights.validate( _updatedFlights , context, version ) );
      errors = AttributeEngine.add( errors , Engine.instance._notUpdatedFlights.validate( _notUpdatedFlights , context, version ) );
      return errors;
   }

   @Override
   public DbrUpdateFlightsInMeasure deepCopy (CopyContext context) {
      DbrUpdateFlightsInMeasure copy = new DbrUpdateFlightsInMeasure();
      // Copies superclass attributes first, then the three own attributes, into the new instance.
      deepCopyAttributes( copy , context );
      return copy;
   }

   protected void deepCopyAttributes(DbrUpdateFlightsInMeasure copy, CopyContext context) {
      super.deepCopyAttributes( copy, context );
      // The casts assume each attribute engine returns a value of the same type it was given.
      copy._anuId = (String) Engine.instance._anuId.deepCopy( _anuId , context );
      copy._updatedFlights = (UpdateFlightInMeasure[]) Engine.instance._updatedFlights.deepCopy( _updatedFlights , context );
      copy._notUpdatedFlights = (NotUpdatedFlightInMeasure[]) Engine.instance._notUpdatedFlights.deepCopy( _notUpdatedFlights , context );
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair is keyed on both objects, so comparing A with B is tracked separately from B with
      // A.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
      if ( context.wasVisited( identityPair ) ) {
         delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
      }
      else {
         context.setVisited( identityPair );
      // A null other side yields only a null delta, with left false (this present) and right true
      // (other absent).
      if ( o == null) {
         delta = new ClassTypeDelta();
         BooleanTypeDelta nullDelta = new BooleanTypeDelta();
         nullDelta.setLeft(Boolean.FALSE);
         nullDelta.setRight(Boolean.TRUE);
         delta.setNullDelta(nullDelta);
      }
      else {
        // Objects of different types get only a type-id delta and no attribute comparison; for
        // example, a Reply of another subtype records both type ids and stops there.
        if (!typeId().equals( o.typeId() )) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes( (DbrUpdateFlightsInMeasure ) o , context );
            // A null list means no attribute differs; delta then stays null and the method returns
            // null.
            if ( attributeDeltaList != null ) {
               delta = new ClassTypeDelta();
               delta.setTypeId( this.typeId() );
               AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray( attributeDeltas );
               delta.setAttributeDeltas( attributeDeltas );
            }
         }
      }
         // Only a non-null delta is stored for the pair.
         if (delta != null ) {
            context.setVisitedDetails( identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DbrUpdateFlightsInMeasure that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes( that , context );
      // With no policy registered for TYPE_ID, all three attributes are compared with the default
      // algorithm; with a policy, only the attributes it contains are compared, each with its own
      // algorithm, so a policy holding only anuId skips both arrays.
      ClassDeltaPolicy classPolicy = context.getPolicy( DbrUpdateFlightsInMeasure.TYPE_ID );
      if ( classPolicy == null ) {
         deltas = AttributeEngine.add( deltas , Engine.instance._anuId.delta( _anuId , that._anuId , context ) );
         deltas = AttributeEngine.add( deltas , Engine.instance._updatedFlights.delta( _updatedFlights , that._updatedFlights , context ) );
         deltas = AttributeEngine.add( deltas , Engine.instance._notUpdatedFlights.delta( _notUpdatedFlights , that._notUpdatedFlights , context ) );
      }
      else {
         if ( classPolicy.containsAttribute( Attributes.anuId ) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.anuId );
            deltas = AttributeEngine.add( deltas , Engine.instance._anuId.delta( _anuId , that._anuId , algorithm , context ) );
         }
         if ( classPolicy.containsAttribute( Attributes.updatedFlights ) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.updatedFlights );
            deltas = AttributeEngine.add( deltas , Engine.instance._updatedFlights.delta( _updatedFlights , that._updatedFlights , algorithm , context ) );
         }
         if ( classPolicy.containsAttribute( Attributes.notUpdatedFlights ) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.notUpdatedFlights );
            deltas = AttributeEngine.add( deltas , Engine.instance._notUpdatedFlights.delta( _notUpdatedFlights , that._notUpdatedFlights , algorithm , context ) );
         }
      }
      return deltas;
   }

   public static class Engine extends Reply.Engine {

      /**
       * The singleton is built as neither abstract nor final.
       */
      public static final Engine instance = new Engine( DbrUpdateFlightsInMeasure.class, false, false);

      protected Engine ( Class<?> type , boolean isAbstract , boolean isFinal ) {
         super( type , isAbstract , isFinal );
      }

      public AttributeEngine<Attributes> _anuId;

      public AttributeEngine<Attributes> _updatedFlights;

      public AttributeEngine<Attributes> _notUpdatedFlights;

      @Override
      protected void initialise( ) {
         super.initialise();

         // One affectingContexts set is shared by all three attribute engines, while each
         // attribute gets its own fresh contextual maps, which stay empty here.
         HashSet< ValidationContext > affectingContexts = new HashSet< ValidationContext >();
         // anuId values are handled as a typedef over the air navigation unit id engine.
         TypeEngine defaultEngine = new TypedefTypeEngine( AirNavigationUnitIdEngine.instance );
         Map< ValidationContext, TypeEngine > contextualEngines = new HashMap< ValidationContext, TypeEngine >();
         Map< ValidationContext, AttributePresence > contextualOptionality = new HashMap< ValidationContext, AttributePresence >();
         _anuId = new AttributeEngine( Attributes.anuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

         // Elements of updatedFlights go through a union engine over UpdateFlightInMeasure, while
         // notUpdatedFlights below uses a plain class engine for its elements.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false,
               new UnionTypeEngine( UpdateFlightInMeasure.Engine.instance )
               );
         // New maps are made here so that this attribute does not share contextual entries with
         // anuId.
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _updatedFlights = new AttributeEngine( Attributes.updatedFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false,
               new ClassTypeEngine(
                     NotUpdatedFlightInMeasure.Engine.instance )
               );
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _notUpdatedFlights = new AttributeEngine( Attributes.notUpdatedFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

      }

      @Override
      public DbrUpdateFlightsInMeasure create () {
         // The new instance has all three own attributes null until they are set or copied in.
         return new DbrUpdateFlightsInMeasure();
      }
   }

}
