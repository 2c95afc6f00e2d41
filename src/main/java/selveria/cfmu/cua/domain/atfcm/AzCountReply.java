/*
 * Models a count reply that extends CountReply with three attributes: an airspace id, a capacity
 * category and a yes/no flag for including invisible flights. A nested singleton Engine builds one
 * AttributeEngine per attribute in initialise. The instance methods for equality, validation,
 * copying and delta hand each attribute to the matching Engine.instance field, so those fields are
 * null until initialise has run. Validation and delta record visited objects or pairs in their
 * context and return the stored result on a later visit instead of working it out again.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/**
 * Service response for an Az count result
 */
public class AzCountReply extends CountReply
{
   /**
    * Auto-generation of UID
    */
   private static final long serialVersionUID = 1L;

   /**
    * The unique type id for this class.
    */
   public static final String TYPE_ID = "_atfcm_AzCountReply";

   /**
    * Overrides {@link ModelObject#typeId()}.
    */
   public String typeId()
   {
      return TYPE_ID;
   }
   
   public Object deltaId()
   {
      // The object itself serves as its delta identity, rather than a key built from its attribute
      // values.
      return this;
   }
   /**
    * Overrides {@link ModelObject#typeId(Class)}.
    */
   public String typeId( Class<?> invokerClass )
   {
      // Both this class and its direct superclass map to this class's TYPE_ID, so
      // typeId(CountReply.class) gives "_atfcm_AzCountReply". Any other invoker class falls
      // through to CountReply's own mapping.
      return (invokerClass == AzCountReply.class ||
         invokerClass == AzCountReply.class.getSuperclass()) ? 
         TYPE_ID : super.typeId( invokerClass );
   }

   /**
    * This enumeration lists all the elements of this class.
    */
   public enum Attributes implements Versioned
   {
      /**
       * ID of the airspace in scope of the count.
       */
      azId,
      /**
       * Capacity category of the count.
       */
      capacityCategory,
      /**
       * Determines if count should include demand invisible to the required count client
       */
      includeInvisibleFlights;
      
      /** {@inheritDoc} */
      public boolean isSupportedBy( NMVersion version)
      {
         final boolean supported;
         // The switch has only a default branch, so every attribute is supported by every version;
         // restricting one would need a case of its own here.
         switch( this )
         {
            default:
               supported = true;
               break;
         }
         return supported;
      }
   }

   /**
    * This class is supported by every version.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      // Holds for any version argument, including null, since the argument is never read.
      return true;
   }

   /**
    * Type engine describing the attributes of this class.
    */
   public static class Engine extends CountReply.Engine
   {
      /**
       * The typed singleton engine instance.
       */
      public static final Engine instance = new Engine( AzCountReply.class, false, false  );

      /**
       * Protected so that engines of subclasses can pass their own class and flags; the singleton
       * passes AzCountReply as neither abstract nor final.
       */
      protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
      {
         super( type, isAbstract, isFinal );
      }

      /**
       * Overrides {@link TypeEngine#initialise()}.
       */
      protected void initialise()
      {
         // The superclass engines are built first, and the three engines below then join the same
         // engine after CountReply's own.
         super.initialise();
         // the affecting contexts are shared by all attribute engines of this class
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         {
            // azId is held as a plain String but is checked through a typedef engine wrapping
            // SetOfAerodromesIdEngine.
            TypeEngine defaultEngine = new TypedefTypeEngine( SetOfAerodromesIdEngine.instance );
            // Both maps stay empty, so no context-specific engine or presence rule is registered
            // for this attribute.
            Map<ValidationContext, TypeEngine > contextualEngines = new HashMap<ValidationContext, TypeEngine >();
            Map<ValidationContext, AttributePresence > contextualOptionality =
               new HashMap<ValidationContext, AttributePresence >();
            this._azId = new AttributeEngine<Attributes>( Attributes.azId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
         }
         {
            // Capacity category goes through an enum engine built on CapacityCategory's singleton
            // engine.
            TypeEngine defaultEngine = new EnumTypeEngine( CapacityCategory.Engine.instance );
            Map<ValidationContext, TypeEngine > contextualEngines = new HashMap<ValidationContext, TypeEngine >();
            Map<ValidationContext, AttributePresence > contextualOptionality =
               new HashMap<ValidationContext, AttributePresence >();
            this._capacityCategory = new AttributeEngine<Attributes>( Attributes.capacityCategory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
         }
         {
            // The flag is the StatusYesNo enum, not a Boolean, so it can hold whichever values
            // that enum defines as well as null.
            TypeEngine defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
            Map<ValidationContext, TypeEngine > contextualEngines = new HashMap<ValidationContext, TypeEngine >();
            Map<ValidationContext, AttributePresence > contextualOptionality =
               new HashMap<ValidationContext, AttributePresence >();
            this._includeInvisibleFlights = new AttributeEngine<Attributes>( Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
         }
      }

      /**
       * Overrides {@link TypeEngine#create()}.
       */
      public AzCountReply create()
      {
         // The new object has all three attributes of this class unset (null).
         return new AzCountReply();
      }
      /**
       * Engine for the attribute getAzId
       */
      public AttributeEngine<Attributes>    _azId;
      /**
       * Engine for the attribute getCapacityCategory
       */
      public AttributeEngine<Attributes>    _capacityCategory;
      /**
       * Engine for the attribute getIncludeInvisibleFlights
       */
      public AttributeEngine<Attributes>    _includeInvisibleFlights;
   }

   /**
    * Sets the azId attribute.
    */
   public void setAzId( String azId )
   {
      // No check is made here; a null or malformed id is only caught when validate runs the
      // attribute engine.
      this._azId = azId;
   }

   /**
    * Returns the azId attribute.
    */
   public String getAzId()
   {
      return this._azId;
   }

   /**
    * Sets the capacityCategory attribute.
    */
   public void setCapacityCategory( CapacityCategory capacityCategory )
   {
      this._capacityCategory = capacityCategory;
   }

   /**
    * Returns the capacityCategory attribute.
    */
   public CapacityCategory getCapacityCategory()
   {
      return this._capacityCategory;
   }

   /**
    * Sets the includeInvisibleFlights attribute.
    */
   public void setIncludeInvisibleFlights( StatusYesNo includeInvisibleFlights )
   {
      this._includeInvisibleFlights = includeInvisibleFlights;
   }

   /**
    * Returns the includeInvisibleFlights attribute.
    */
   public StatusYesNo getIncludeInvisibleFlights()
   {
      return this._includeInvisibleFlights;
   }

   /**
    * The following attributes are private instance variables,
    * they can be read or set through the get/set methods.
    */
   private    String    _azId;
   private    CapacityCategory    _capacityCategory;
   private    StatusYesNo    _includeInvisibleFlights;

   /**
    * Only the superclass hash is used, so two replies that differ only in these three attributes
    * get the same hash code.
    */
   public int hashCode()
   {
      int code = super.hashCode();

      return code;
   }

   /**
    * Overrides {@link ModelObject#copy()}.
    */
   public AzCountReply copy()
   {
      // A fresh CopyContext for the IEM exchange model is created on each call, so no copy state
      // is shared between separate copy calls.
      return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
   }

   /**
    * Overrides {@link ModelObject#deepEquals(ComplexModelObject , EqualsContext)}.
    */
   public boolean deepEquals( ComplexModelObject o, EqualsContext context )
   {
      // The same reference is equal at once; otherwise the superclass attributes must match before
      // this class's attributes are compared.
      boolean equals = this == o;
      if( !equals )
      {
         if( super.deepEquals( o, context ) )
         {
            // An object that passes the superclass comparison but is not an AzCountReply leaves
            // equals false.
            if( o instanceof AzCountReply)
            {
               AzCountReply that = ( AzCountReply ) o;
               // The && chain stops at the first attribute whose engine reports a difference, in
               // declaration order.
               equals = Engine.instance._azId.deepEquals( this._azId, that._azId, context ) && 
                          Engine.instance._capacityCategory.deepEquals( this._capacityCategory, that._capacityCategory, context ) && 
                          Engine.instance._includeInvisibleFlights.deepEquals( this._includeInvisibleFlights, that._includeInvisibleFlights, context ) 
                        ;
            }
         }
      }
      return equals;
   }

   /**
    * Overrides {@link ComplexModelObject#validate(ValidateContext, NMVersion)}.
    */
   public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
   {
      ClassTypeValidationError error = null;
      // On a second visit the stored result is returned as is, with no new pass over the
      // attributes.
      if( context.wasVisited( this ) )
      {
         error = ( ClassTypeValidationError ) context.getVisitedDetails( this );
      }
      else
      {
         // The object is marked visited before validateClass runs, so a reference back to it
         // during that pass returns whatever details are stored so far instead of validating it
         // again.
         context.setVisited( this );
         error = validateClass( context, version );
         // The result is stored even when it is null, so a later visit returns the same null.
         context.setVisitedDetails( this, error );
      }
      return error;
   }

   /**
    * Overrides {@link ComplexModelObject#validateClass(ValidateContext, NMVersion)}.
    */
   protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
   {
      // Superclass errors are gathered first and then merged with this class's attribute errors
      // under this class's type id.
      ClassTypeValidationError error = super.validateClass( context, version );
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

      // This class adds no element-level or named validation errors, so both are passed as null.
      final String[] emElementErrorsStr = null;
      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add( typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr );
   }

   /**
    * Validates the attributes of this class.
    */
   private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
   {
      // The list starts as null and is passed through AttributeEngine.add once per attribute, in
      // the same order as the enum.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add( errors,
                                         Engine.instance._azId.validate( this._azId, context, version ) );
      errors = AttributeEngine.add( errors,
                                         Engine.instance._capacityCategory.validate( this._capacityCategory, context, version ) );
      errors = AttributeEngine.add( errors,
                                         Engine.instance._includeInvisibleFlights.validate( this._includeInvisibleFlights, context, version ) );
      return errors;
   }

   /**
    * Overrides {@link ModelObject#deepCopy(CopyContext)}.
    */
   public AzCountReply deepCopy( CopyContext context )
   {
      // A new instance is filled by deepCopyAttributes, so the superclass and this class's
      // attributes are both copied through their engines.
      AzCountReply copy = new AzCountReply();
      deepCopyAttributes( copy, context );
      return copy;
   }

   /**
    * Copies the attributes of this class into the target.
    */
   protected void deepCopyAttributes( AzCountReply copy, CopyContext context )
   {
      // Superclass attributes are copied first, using the same context for the whole copy.
      super.deepCopyAttributes( copy, context );

      // Each cast relies on the attribute engine returning a value of the attribute's own type.
      copy._azId = ( String ) Engine.instance._azId.deepCopy( this._azId, context );
      copy._capacityCategory = ( CapacityCategory ) Engine.instance._capacityCategory.deepCopy( this._capacityCategory, context );
      copy._includeInvisibleFlights = ( StatusYesNo ) Engine.instance._includeInvisibleFlights.deepCopy( this._includeInvisibleFlights, context );

   }

   /**
    * Overrides {@link ModelObject#delta(ModelObject, DeltaContext)}.
    */
   public ClassTypeDelta delta( ModelObject o, DeltaContext context )
   {
      // A null result means no difference was found between the two objects.
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
      // The pair (this, o) is the cache key, so a cycle back to the same pair stops here rather
      // than recursing.
      if( context.wasVisited( identityPair ))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
      }
      else
      {
         context.setVisited( identityPair );
         // Comparing with null gives only a null delta, with left false (this exists) and right
         // true (the other is null).
         if( o == null )
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft( Boolean.FALSE );
            nullDelta.setRight( Boolean.TRUE );
            delta.setNullDelta( nullDelta );
         }
         else if( !typeId().equals( o.typeId() ) )
         {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft( typeId() );
            typeIdDelta.setRight( o.typeId() );
            delta.setTypeIdDelta( typeIdDelta );
         }
         else
         {
            // Equal type ids are taken to mean o is an AzCountReply, which makes the cast hold.
            List<AttributeDelta> attributeDeltaList =
            deltaAttributes( (AzCountReply)o, context );
            // A null list means no attribute differed, so delta stays null.
            if( attributeDeltaList != null )
            {
               delta = new ClassTypeDelta();
               delta.setTypeId( typeId() );
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a delta that was found is stored; a pair with no difference stays marked visited
         // without stored details.
         if( delta != null )
         {
            context.setVisitedDetails( identityPair, delta );
         }
      }
      return delta;
   }

   /**
    * Differences the attributes of this class with the target object.
    */
   protected List<AttributeDelta> deltaAttributes( AzCountReply that, DeltaContext context )
   {
      List<AttributeDelta > deltas =
      super.deltaAttributes( that, context );
      // The policy is looked up by this class's type id and decides which attributes are compared
      // and how.
      ClassDeltaPolicy classPolicy = ( ClassDeltaPolicy ) context.getPolicy( AzCountReply.TYPE_ID );
      // With no policy, all three attributes are compared with their engines' default algorithm.
      if( classPolicy == null )
      {
         deltas = AttributeEngine.add( deltas,
                                            Engine.instance._azId.delta( this._azId, that._azId, context ) );
         deltas = AttributeEngine.add( deltas,
                                            Engine.instance._capacityCategory.delta( this._capacityCategory, that._capacityCategory, context ) );
         deltas = AttributeEngine.add( deltas,
                                            Engine.instance._includeInvisibleFlights.delta( this._includeInvisibleFlights, that._includeInvisibleFlights, context ) );
      }
      else
      {
         // With a policy, only the attributes it contains are compared, each with the policy's
         // algorithm. For example, a policy naming only capacityCategory ignores changes to azId
         // and includeInvisibleFlights.
         if( classPolicy.containsAttribute( Attributes.azId ) )
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.azId );
            deltas = AttributeEngine.add( deltas,
                                               Engine.instance._azId.delta( this._azId, that._azId, algorithm, context ) );
         }
         if( classPolicy.containsAttribute( Attributes.capacityCategory ) )
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.capacityCategory );
            deltas = AttributeEngine.add( deltas,
                                               Engine.instance._capacityCategory.delta( this._capacityCategory, that._capacityCategory, algorithm, context ) );
         }
         if( classPolicy.containsAttribute( Attributes.includeInvisibleFlights ) )
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.includeInvisibleFlights );
            deltas = AttributeEngine.add( deltas,
                                               Engine.instance._includeInvisibleFlights.delta( this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context ) );
         }
      }
      return deltas;
   }
}
