package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents a location in a filed plan.
 *
 * IFPSErrorPosition is the information that the IFPS uses to describe the position within a plan
 * where it encountered some error in its checking process.
 */
public class IFPSErrorPosition implements ModelClass {

   /** The default serial version UID. */
   private static final long serialVersionUID = 1L;

   /** The interval in which the error occurred (time in the plan) */
   private IFPSInterval _interval;

   /** The location in the plan where the error occurred. */
   private RowColPosition _location;

   /**
    * ModelObject.typeId()
    */
   public String typeId()
   {
      // Every instance reports the same type id, and delta compares it against the other object's.
      return TYPE_ID;
   }

/**
 * Delta matching uses the object itself as its identity.
 */
public Object deltaId() {
	return this;
}

/**
    * The type ID used in the IEM encoding of instances of this class.  It is defined in the Java
    * class owning the 'class type'.
    */
   public static final String TYPE_ID = "_atfcm_IFPSErrorPosition";

   /**
    * ModelClass.typeId(Class)
    */
   public String typeId( Class<?> cls ) {
      // The class argument is ignored; the result is always TYPE_ID.
      return typeId();
   }

   /**
    * Get the field interval.
    *
    * @return the (non-optional) interval in which the error occurred (time in the plan).
    */
   public IFPSInterval getInterval() {
      return _interval;
   }

   /**
    * Set the field interval.
    *
    * @param interval the (non-optional) interval in which the error occurred (time in the plan).
    */
   public void setInterval( IFPSInterval interval ) {
      _interval = interval;
   }

   /**
    * Get the field location.
    *
    * @return the (non-optional) position where the error occurred.
    */
   public RowColPosition getLocation() {
      return _location;
   }

   /**
    * Set the field location.
    *
    * @param location the (non-optional) position where the error occurred.
    */
   public void setLocation( RowColPosition location ) {
      _location = location;
   }


   @Override
   public final boolean equals( Object obj ) {
      // Only ComplexModelObject instances can compare equal; anything else, including null, gives
      // false.
      if (obj instanceof ComplexModelObject) {
         return deepEquals( (ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM) );
      }
      return false;
   }

   /* (non-Javadoc)
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
    */
   public boolean deepEquals( ComplexModelObject that, EqualsContext context ) {
      boolean result = this == that;

      if (!result) {
         // Any other class never equals this one. Attributes are compared through their engines
         // with one shared context, interval first, and location only when the intervals match.
         if (that instanceof IFPSErrorPosition) {
            IFPSErrorPosition thatClass = (IFPSErrorPosition) that;
            result = ( Engine.instance._interval.deepEquals( getInterval(),  thatClass.getInterval(),  context )
                    && Engine.instance._location.deepEquals( getLocation(),  thatClass.getLocation(),  context ) );
         }
      }

      return result;
   }


   @Override
   public int hashCode() {
      // Constant, so objects that deepEquals finds equal always share a hash code whatever their
      // attribute contents.
      final int result = 0;

      return result;
   }

   /** Current tool version */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * ModelObject.validate(String)
    */
   @Override
   public final ClassTypeValidationError validate( String role ) {
      // Without an explicit version, validation runs against CURRENT_VERSION, 24.0.0.
      return validate( role, CURRENT_VERSION );
   }

   /*
    * (non-Javadoc) @see
    *      selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
    *      selveria.cfmu.cua.NMVersion)
    */
   @Override
   public final ClassTypeValidationError validate( String role, NMVersion version ) {
      return validate( new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version );
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common
    * .em.engine.ValidateContext)
    */
   @Override
   public ClassTypeValidationError validate( ValidateContext context ) {
      return validate( context, CURRENT_VERSION );
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common
    * .em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
    */
   @Override
   public ClassTypeValidationError validate( ValidateContext context,
                                             NMVersion version ) {
      ClassTypeValidationError error = null;

      // Marking this object visited before validating stops endless recursion through object
      // graphs that lead back here. A revisit returns the stored result instead of validating
      // again.
      if (context.wasVisited( this )) {
         error = (ClassTypeValidationError) context.getVisitedDetails( this );
      } else {
         context.setVisited( this );

         error = validateClass( context, version );

         context.setVisitedDetails( this, error );
      }

      return error;
   }

   /**
    * Validate the enclosing class itself.
    *
    * @param context the context for validation.
    * @param version the NM version against which to validate.
    *
    * @return the ClassTypeValidationError, or null if valid.
    */
   protected ClassTypeValidationError validateClass( ValidateContext context,
                                                     NMVersion version ) {
      ClassTypeValidationError error = null;

      // Check this version of the class is supported.
      if (!isSupportedBy( version )) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion( version.format( 3 ) );
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // Merges the class-level error with the attribute errors. No element or named errors are
      // produced by this class.
      return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
   }

   private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                              NMVersion version )
   {
      List<AttributeValidationError> errors = null;

      // Errors are collected in attribute order, interval before location.
      errors = AttributeEngine.add( errors, Engine.instance._interval.validate( getInterval(), context, version ) );
      errors = AttributeEngine.add( errors, Engine.instance._location.validate( getLocation(), context, version ) );

      return errors;
   }

   /**
    * Create a deep copy of this object.
    * 
    * @return A deep copy of this object
    */
   @Override
   public IFPSErrorPosition copy() {
      // Each top-level copy gets a fresh context.
      return (IFPSErrorPosition) deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   /** Identification of the versioned attributes of the generated Java class. */
@SuppressWarnings("javadoc")
public enum Attributes implements Versioned  {
         interval,    
         location;


      /*
       * (non-Javadoc)
       * 
       * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.
       * cfmu.cua.NMVersion)
       */
      public boolean isSupportedBy( NMVersion version ) {
         // Both attributes are supported in every NM version.
         return this == Attributes.interval || this == Attributes.location;
      }
   }

   /*
    * (non-Javadoc) @see
    *      selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
    */
   public boolean isSupportedBy( NMVersion version ) {
      return true; // Currently always supported.
   }

   /**
    * The engine instance of the generated Java class type.  For external use, use the entry point
    * <code>IFPSErrorPosition.Engine.instance</code> making explicit the express origin of the
    * referenced engine.
    */
   public static class Engine extends ClassEngine {
      /** The engine singleton for IFPSErrorPosition */
      public static final Engine instance =
         new Engine( IFPSErrorPosition.class,
                     false,
                     false );
      
      /*
       * Engines for the versioned attributes added to the generated Java class.
       */

      /**
       * ClassEngine for attribute interval.
       * For external use, use the entry point
       * <code>Engine.instance._interval</code>.
       */
      public AttributeEngine<Attributes> _interval;
      /**
       * ClassEngine for attribute location.
       * For external use, use the entry point
       * <code>Engine.instance._location</code>.
       */
      public AttributeEngine<Attributes> _location;

      /**
       * Protected constructor specifying the Java class backing the engine instance;
       * prevents direct use of the engine.
       *
       * @param cls
       * @param isAbstract
       * @param isFinal
       */
      protected Engine( Class<?> cls, boolean isAbstract, boolean isFinal ) {
         super( (Class) cls, isAbstract, isFinal );
      }

      /* (non-Javadoc)
       * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
       */
      @Override
      protected void initialise() {
         super.initialise();

         // Initialisation of attribute engines.

         // Common to all attribute engines for context-sensitive validation.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // Each attribute is checked by the engine of its own class. Both attributes are
         // non-nullable. Their context maps start empty, so no context gets its own engine or
         // presence override here. affectingContexts is one empty set shared by both.
         TypeEngine _intervalDefaultEngine = new ClassTypeEngine( IFPSInterval.Engine.instance );
         // Contextual engine map for attribute interval.
         Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > _intervalContextEngines = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();
         // Context optionality override map for attribute interval.
         Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > _intervalContextPresences = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

         _interval = new AttributeEngine(Attributes.interval, 
            false, // nullable 
             _intervalDefaultEngine,
             _intervalContextEngines,
             _intervalContextPresences,
             affectingContexts);

         TypeEngine _locationDefaultEngine = new ClassTypeEngine( RowColPosition.Engine.instance );
         // Contextual engine map for attribute location.
         Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > _locationContextEngines = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();
         // Context optionality override map for attribute location.
         Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > _locationContextPresences = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

         _location = new AttributeEngine(Attributes.location, 
            false, // nullable 
             _locationDefaultEngine,
             _locationContextEngines,
             _locationContextPresences,
             affectingContexts);

      }

      
	/* (non-Javadoc)
       * @see selveria.cfmu.common.em.engine.ClassEngine#create()
       */
      @Override
      public IFPSErrorPosition create() {
         return new IFPSErrorPosition();
      }
   }

   /**
    * Copy the attributes within this instance to <code>copy</code>.
    *
    * @param copy the instance on which to invoke copy on attributes.
    * @param context the copy context.
    */
   protected void deepCopyAttributes( IFPSErrorPosition copy,
                                      CopyContext context )
   {
      /*
       * Copy attributes.
       */
      copy._interval = (IFPSInterval) Engine.instance._interval.deepCopy( _interval, context );
      // Both attributes are copied through their engines with the caller's context, so a whole
      // copy runs in a single context.
      copy._location = (RowColPosition) Engine.instance._location.deepCopy( _location, context );
   }

   /**
    * Copy entry point.
    *
    * @param context the copy context; cannot be <code>null</code>.
    * @return the copy of the object in the specified context.
    *
    * @see selveria.cfmu.common.em.ComplexModelObject#copy()
    */
   @Override
   public IFPSErrorPosition deepCopy( CopyContext context ) {
      // A new instance is made on every call, and only the two attributes are carried over.
      IFPSErrorPosition copy = new IFPSErrorPosition();
      deepCopyAttributes( copy, context );
      return copy;
   }

   /* (non-Javadoc)
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
    */
   @Override
   public final ClassTypeDelta delta( ModelObject that ) {
      return delta( that,
                    new DeltaContext(ExchangeModelType.IEM) );
   }

   /**
    * Obtain the delta between this object and another object
    *
    * @param that the object to compare to
    * @return null if the objects are the same, otherwise a delta object describing how to go from
    * the left (this) object to the right (that).
    */
   @Override
   public ClassTypeDelta delta( ModelObject that,
                                DeltaContext context ) {
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,  that);

      // Same visited handling as validation. A null delta is not stored, so a repeat of an
      // unchanged pair is compared again.
      if (context.wasVisited( identityPair )) {
         delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
      } else {
         context.setVisited( identityPair );

         // NULL check and typeId check have to be performed before attempting to parse the body.
         if (that == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft( Boolean.FALSE );
            nullDelta.setRight( Boolean.TRUE );
            delta.setNullDelta( nullDelta );
         } else if (!typeId().equals( that.typeId() )) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft( typeId() );
            typeIdDelta.setRight( that.typeId() );
            delta.setTypeIdDelta( typeIdDelta );
         } else {
            // Attributes.
            List<AttributeDelta> attributeDeltaList = deltaAttributes( (IFPSErrorPosition) that, context );
            // The cast above relies on equal type ids meaning that is an IFPSErrorPosition; if it
            // is not, it throws ClassCastException. A null list means no attribute differs, and
            // delta stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId( typeId() );
               AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
               attributeDeltaList.toArray( attributeDeltas );
               delta.setAttributeDeltas( attributeDeltas );
            }
         }

         if (delta != null) {
            context.setVisitedDetails( identityPair, delta );
         }
      }

      return delta;
   }
   
   /**
    * Obtain the attribute delta list for two class objects.
    *
    * @param that the other object to compare to; must be of same type.
    * @param context the delta context; cannot be <code>null</code>.
    */
   protected List<AttributeDelta> deltaAttributes( IFPSErrorPosition that,
                                                   DeltaContext context )
   {
      List<AttributeDelta> deltas = null;

      // Check the context to determine if the class has been addressed for special treatment.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

      // With no policy registered under TYPE_ID, both attributes are compared with their default
      // algorithm. With a policy, only the attributes it names are compared, each with its own
      // algorithm. The others are ignored even if they differ.
      if (classPolicy == null) {
         // No policy override, use default for all attributes.

         deltas = AttributeEngine.add( deltas, Engine.instance._interval.delta( this._interval, that._interval, context ) );
         deltas = AttributeEngine.add( deltas, Engine.instance._location.delta( this._location, that._location, context ) );

      } else {

         /*
          * One delta engine per attribute, only for the attributes named by the policy.
          */

         // IFPSErrorPosition.interval
         if (classPolicy.containsAttribute( Attributes.interval )) {
            // The policy supplies the algorithm used for this attribute alone.
            TypeDeltaAlgorithm attrAlgo =
               classPolicy.getTypeDeltaAlgorithm( Attributes.interval );
            deltas = AttributeEngine.add( deltas, Engine.instance._interval.delta( this._interval, that._interval, attrAlgo, context ) );
         }

         // IFPSErrorPosition.location
         if (classPolicy.containsAttribute( Attributes.location )) {
            TypeDeltaAlgorithm attrAlgo =
               classPolicy.getTypeDeltaAlgorithm( Attributes.location );
            deltas = AttributeEngine.add( deltas, Engine.instance._location.delta( this._location, that._location, attrAlgo, context ) );
         }
      }

      return deltas;
   }

}
