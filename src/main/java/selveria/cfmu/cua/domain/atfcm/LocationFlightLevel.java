package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
 * Model class with three Trend attributes held by reference and two optional int flight levels,
 * each paired with a null flag because an int cannot hold null.
 */
public class LocationFlightLevel
      implements ModelClass
   {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_LocationFlightLevel";

    private Trend _trendBeforeEntry;
    private int _entryFlightLevel;
    /**
     * A new object has no entry level: the flag starts true, so getEntryFlightLevel throws until a
     * setter runs.
     */
    private boolean _entryFlightLevelNull = true;
    private Trend _middleTrend;
    private int _exitFlightLevel;
    private boolean _exitFlightLevelNull = true;
    private Trend _trendAfterExit;
	
    public LocationFlightLevel()
      {
      }

   public String typeId()
      {
         return TYPE_ID;
      }
   
   public Object deltaId()
      {
         return this;
      }

   // returns the type identifier regardless of the invoking class
   public String typeId(Class<?> invokerClass)
      {
         return typeId();
      }
   
    /**
    * @param _trendBeforeEntry The attribute trendBeforeEntry.
    */
    public void setTrendBeforeEntry(Trend _trendBeforeEntry)
         {
            this._trendBeforeEntry = _trendBeforeEntry;
         }
    
    /**
    * @return The attribute trendBeforeEntry.
    */
    public Trend getTrendBeforeEntry()
         {
            return _trendBeforeEntry;
         }
    
    /**
    * @param _entryFlightLevel The attribute entryFlightLevel as optional  field.
    */
    public void setEntryFlightLevel(int _entryFlightLevel)
         {
            this._entryFlightLevel = _entryFlightLevel;
            // Setting any value, 0 included, marks the level as present.
            _entryFlightLevelNull = false;
         }
    
    /**
    * @return The attribute entryFlightLevel as optional  field.
    */
    public int getEntryFlightLevel()
         {
           // Throws instead of returning the int's default of 0, so an unset level is never
           // mistaken for level 0.
           if(_entryFlightLevelNull){
             throw new UndefinedPrimitiveFieldException("entryFlightLevel");
           }
           return _entryFlightLevel;
         }
    
    /**
    * Set the optional attribute entryFlightLevel to null
    */
    public void setEntryFlightLevelNull()
        {
          // Only the flag changes and the old int stays in the field; delta passes null for a
          // flagged level, so the stale value never shows in a delta.
          _entryFlightLevelNull = true;
        }
    
    /**
    * Test if the optional attribute entryFlightLevel is null
    */
    public boolean isEntryFlightLevelNull()
        {
          return _entryFlightLevelNull;
        }
    
    /**
    * @param _middleTrend The attribute middleTrend.
    */
    public void setMiddleTrend(Trend _middleTrend)
         {
            this._middleTrend = _middleTrend;
         }
    
    /**
    * @return The attribute middleTrend.
    */
    public Trend getMiddleTrend()
         {
            return _middleTrend;
         }
    
    /**
    * @param _exitFlightLevel The attribute exitFlightLevel as optional  field.
    */
    public void setExitFlightLevel(int _exitFlightLevel)
         {
            this._exitFlightLevel = _exitFlightLevel;
            _exitFlightLevelNull = false;
         }
    
    /**
    * @return The attribute exitFlightLevel as optional  field.
    */
    public int getExitFlightLevel()
         {
           if(_exitFlightLevelNull){
             throw new UndefinedPrimitiveFieldException("exitFlightLevel");
           }
           return _exitFlightLevel;
         }
    
    /**
    * Set the optional attribute exitFlightLevel to null
    */
    public void setExitFlightLevelNull()
        {
          _exitFlightLevelNull = true;
        }
    
    /**
    * Test if the optional attribute exitFlightLevel is null
    */
    public boolean isExitFlightLevelNull()
        {
          return _exitFlightLevelNull;
        }
    
    /**
    * @param _trendAfterExit The attribute trendAfterExit.
    */
    public void setTrendAfterExit(Trend _trendAfterExit)
         {
            this._trendAfterExit = _trendAfterExit;
         }
    
    /**
    * @return The attribute trendAfterExit.
    */
    public Trend getTrendAfterExit()
         {
            return _trendAfterExit;
         }
    
	
   @Override   
   public int hashCode()
      {
         // A constant code stays consistent with the deep, field-based equals even when fields
         // change after the object is put in a hash container; every instance shares one hash
         // bucket.
         int code = 0;
         return code;
      }

   @Override
   /**
    *  It is equivalent to {@link #deepEquals(ComplexModelObject, EqualsContext)}.
    */
   public final boolean equals(Object o)
      {
      // Accepts any ComplexModelObject, but deepEquals matches only the same reference or another
      // LocationFlightLevel. Comparison always uses an IEM context.
      if (o instanceof ComplexModelObject)
         {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
         }
      return false;
      }
	
   /**
    * Version used by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   @Override
   /**
    * It is equivalent to {@link #validate(String, NMVersion)} with the current version.
    */
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   /**
    * Equivalent to {@link #validate(ValidateContext, NMVersion)} with the default context {@link ValidationContext#DEFAULT} and the version given as parameter.
    * @param role possibly null, in case of optional enumeration attribute or root validation.
    * @param version The version against which the validation should be checked. 
    */
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   @Override
   /**
    * Equivalent to {@link #validate(ValidateContext, NMVersion)} with the current version.
    */
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   /**
    * It is equivalent to {@link #delta(ModelObject, DeltaContext)} with a new IEM delta context.
    */
   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
	
   @Override
   public LocationFlightLevel copy()
      {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
      }
   
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
      {
        // The same reference is equal without comparing attributes.
        boolean equals = (this == o); 
            
        if(!equals && o instanceof LocationFlightLevel)
          {
            LocationFlightLevel that = (LocationFlightLevel)o;
            // Attributes are compared in declaration order and the chain stops at the first
            // mismatch. Flight levels are passed with their null flags so an unset level can be
            // told apart from a set one.
            equals = Engine.instance._trendBeforeEntry.deepEquals(_trendBeforeEntry, that._trendBeforeEntry, context)
              && Engine.instance._entryFlightLevel.deepEquals(_entryFlightLevel, _entryFlightLevelNull, that._entryFlightLevel, that._entryFlightLevelNull, context)
              && Engine.instance._middleTrend.deepEquals(_middleTrend, that._middleTrend, context)
              && Engine.instance._exitFlightLevel.deepEquals(_exitFlightLevel, _exitFlightLevelNull, that._exitFlightLevel, that._exitFlightLevelNull, context)
              && Engine.instance._trendAfterExit.deepEquals(_trendAfterExit, that._trendAfterExit, context);
          }
        return equals;
      }

    @Override
   /**
    * Validates this object against the given version, visiting each object only once within the context.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Within one context each object is validated once, and later visits reuse the recorded
      // error, which may be null. This also stops recursion through object cycles.
      if (context.wasVisited(this)) {
           error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
           // Marked visited before validating, so a re-entrant visit during validateClass takes
           // the visited branch instead of recursing.
           context.setVisited(this);
           error = validateClass(context, version);
           context.setVisitedDetails(this, error);
      }
      return error;
   }
   
   /**
    * Validates the version support and the attributes of this object.
    * 
    * @param context   The context to be used for a better control of the 'validate' operation. 
    * @param version   The version against which the validation is checked.
    * @return  The class type validation error. 
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
      {
         ClassTypeValidationError error = null;
         // An unsupported version does not end validation: attribute errors are still collected
         // and merged with it. isSupportedBy always returns true here, so this branch never runs.
         if(!this.isSupportedBy(version)){
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
         }
         List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         String[] emElementErrorsStr = null;
         // validationErrorsStr can be null
         Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
         // No element or contextual errors exist for this class, so null is passed for both.
         error = ClassTypeEngine.add(typeId(), 
            error, 
            attributeValidationErrorList,
            emElementErrorsStr, 
            validationErrorsStr);
         return error;
      }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version)
      {
        // Starts as null; the value returned by each add is kept as the current list.
        List<AttributeValidationError> errors = null;
       
        errors = AttributeEngine.add(errors, Engine.instance._trendBeforeEntry.validate(_trendBeforeEntry, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._entryFlightLevel.validate(_entryFlightLevel, _entryFlightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._middleTrend.validate(_middleTrend, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._exitFlightLevel.validate(_exitFlightLevel, _exitFlightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trendAfterExit.validate(_trendAfterExit, context, version));
          
        return errors;
      }


   /**
    * Produces a deep copy of this object within the accepted {@code context}.
    * 
    * @param context The context within which the copy is made.
    * @return The deep copy of this object.
    */
   @Override
   public LocationFlightLevel deepCopy(CopyContext context) {
      // The copy starts with both levels unset and takes its flags from deepCopyAttributes.
      LocationFlightLevel copy = new LocationFlightLevel();
      deepCopyAttributes(copy, context);
      return copy;
   }

    /**
    * Copies the attributes for this object into the {@code copy}.
    * 
    * @param copy supposed not <code>null</code> parameter represents the container where to copy this object's attributes.
    * @param context The context within which the copy is made.    
    */
protected void deepCopyAttributes(LocationFlightLevel copy, CopyContext context)
      {
        // Trends are copied through their engines within the shared context; primitive levels are
        // copied directly.
        copy._trendBeforeEntry = (Trend) Engine.instance._trendBeforeEntry.deepCopy(this._trendBeforeEntry, context);
        copy._entryFlightLevel = _entryFlightLevel;
        // The flag must be copied along with the value. A new object's flag is true, so without
        // this a copied level of 350 would read as unset.
        copy._entryFlightLevelNull = _entryFlightLevelNull;
        copy._middleTrend = (Trend) Engine.instance._middleTrend.deepCopy(this._middleTrend, context);
        copy._exitFlightLevel = _exitFlightLevel;
        copy._exitFlightLevelNull = _exitFlightLevelNull;
        copy._trendAfterExit = (Trend) Engine.instance._trendAfterExit.deepCopy(this._trendAfterExit, context);
      }

   /**
    * Compares this object with {@code o} and returns the differences.
    * 
    * @param o  The model object compared with this object.
    * @param context   The context to be used for a better control of the 'delta' operation. 
    * @return  The result as {@link ClassTypeDelta}.
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
      {
      ClassTypeDelta delta = null;
      // Deltas are memoised per (this, o) pair, so a repeated comparison within one context reuses
      // the result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if(context.wasVisited(identityPair))
        {
          delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
      else
        {
          context.setVisited(identityPair);
          // Left FALSE, right TRUE records that this side is present and the other side is null.
          if (o == null)
             {
             delta = new ClassTypeDelta();
             BooleanTypeDelta nullDelta = new BooleanTypeDelta();
             nullDelta.setLeft(Boolean.FALSE);
             nullDelta.setRight(Boolean.TRUE);
             delta.setNullDelta(nullDelta);
             } 
          else if (!typeId().equals(o.typeId()))
             {
             delta = new ClassTypeDelta();
             StringTypeDelta typeIdDelta = new StringTypeDelta();
             typeIdDelta.setLeft(typeId());
             typeIdDelta.setRight(o.typeId());
             delta.setTypeIdDelta(typeIdDelta);
             }
          else
             {
             List<AttributeDelta> attributeDeltaList = deltaAttributes((LocationFlightLevel)o, context);
             // No differing attribute leaves the delta null, meaning equal. A null delta is not
             // stored as visited details.
             if (attributeDeltaList != null)
                {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
                }
             }
          if (delta != null)
             {
             context.setVisitedDetails(identityPair, delta);
             }
        }
      return delta;
      }

    /**
    * Compares the attributes for this object with the {@code that}'s attributes and returns result as a list of {@link AttributeDelta AttributeDeltas}.
    * 
    * @param that supposed not <code>null</code> parameter represents the model object which is compared with this model object's attributes.
    * @param context The context to be used for a better control of the 'delta' operation. 
    * @return  a list of attribute deltas, or {@code null} if no attribute differs.
    */
   protected List<AttributeDelta> deltaAttributes(LocationFlightLevel that, DeltaContext context)
      {
      List<AttributeDelta> deltas = null;
      // Without a policy registered for this type, every attribute is compared with the default
      // algorithm. With a policy, only the attributes it lists are compared, each with the
      // algorithm it names.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
         {
         deltas = AttributeEngine.add(deltas, Engine.instance._trendBeforeEntry.delta(this._trendBeforeEntry, that._trendBeforeEntry, context));
         // An unset level is passed as null (the set value is autoboxed). For example, this level
         // unset and the other set to 350 compares null with 350, and a stale int behind a cleared
         // flag is ignored.
         deltas = AttributeEngine.add(deltas, Engine.instance._entryFlightLevel.delta(_entryFlightLevelNull ? null : _entryFlightLevel, that._entryFlightLevelNull ? null : that._entryFlightLevel, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._middleTrend.delta(this._middleTrend, that._middleTrend, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._exitFlightLevel.delta(_exitFlightLevelNull ? null : _exitFlightLevel, that._exitFlightLevelNull ? null : that._exitFlightLevel, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._trendAfterExit.delta(this._trendAfterExit, that._trendAfterExit, context));
         } 
      else 
         {
         if (classPolicy.containsAttribute(Attributes.trendBeforeEntry))
            {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trendBeforeEntry);
            deltas = AttributeEngine.add(deltas, Engine.instance._trendBeforeEntry.delta(_trendBeforeEntry, that._trendBeforeEntry, algorithm, context));
            }
         if (classPolicy.containsAttribute(Attributes.entryFlightLevel))
            {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryFlightLevel);
            deltas = AttributeEngine.add(deltas, Engine.instance._entryFlightLevel.delta(_entryFlightLevelNull ? null : _entryFlightLevel, that._entryFlightLevelNull ? null : that._entryFlightLevel, algorithm, context));
            }
         if (classPolicy.containsAttribute(Attributes.middleTrend))
            {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.middleTrend);
            deltas = AttributeEngine.add(deltas, Engine.instance._middleTrend.delta(_middleTrend, that._middleTrend, algorithm, context));
            }
         if (classPolicy.containsAttribute(Attributes.exitFlightLevel))
            {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitFlightLevel);
            deltas = AttributeEngine.add(deltas, Engine.instance._exitFlightLevel.delta(_exitFlightLevelNull ? null : _exitFlightLevel, that._exitFlightLevelNull ? null : that._exitFlightLevel, algorithm, context));
            }
         if (classPolicy.containsAttribute(Attributes.trendAfterExit))
            {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trendAfterExit);
            deltas = AttributeEngine.add(deltas, Engine.instance._trendAfterExit.delta(_trendAfterExit, that._trendAfterExit, algorithm, context));
            }
         }
      return deltas;
      }

/**
 * Attribute keys used to look up per-attribute delta policy. Every attribute is supported in every
 * version.
 */
public enum Attributes implements Versioned
   {
           trendBeforeEntry,
           entryFlightLevel,
           middleTrend,
           exitFlightLevel,
           trendAfterExit;

           public boolean isSupportedBy(NMVersion version)
             {
               return true;
             }
   }

   /**
    * Always true, so validateClass never reports an unsupported version for this class.
    */
   public boolean isSupportedBy(NMVersion version)
     {
       return true;
     }

   public static class Engine
           extends ClassEngine
      {
        /**
         * Single shared engine. deepEquals, validate, copy and delta all reach the attribute
         * engines through it.
         */
        public final static Engine instance = new Engine(LocationFlightLevel.class, false, false);  
                
        public AttributeEngine<Attributes> _trendBeforeEntry;
        public AttributeEngine<Attributes> _entryFlightLevel;
        public AttributeEngine<Attributes> _middleTrend;
        public AttributeEngine<Attributes> _exitFlightLevel;
        public AttributeEngine<Attributes> _trendAfterExit;
        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal)
          {
            super((Class) type, isAbstract, isFinal);
          }
        
        @Override
        protected void initialise()
              {
                super.initialise();
                // A single affectingContexts set is shared by all five attribute engines.
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
   TypeEngine defaultEngine = new EnumTypeEngine(Trend.Engine.instance);
   // The contextual maps are created again for each attribute below, so no two attribute engines
   // share a map.
   Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
   Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
   _trendBeforeEntry= new AttributeEngine<Attributes>(
            Attributes.trendBeforeEntry, 
            false, 
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
   // Flight levels are validated and compared through the FlightLevelEngine typedef rather than as
   // bare ints.
   defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
   contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
   contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
   _entryFlightLevel= new AttributeEngine<Attributes>(
            Attributes.entryFlightLevel, 
            true, 
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
   defaultEngine = new EnumTypeEngine(Trend.Engine.instance);
   contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
   contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
   _middleTrend= new AttributeEngine<Attributes>(
            Attributes.middleTrend, 
            false, 
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
   defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
   contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
   contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
   _exitFlightLevel= new AttributeEngine<Attributes>(
            Attributes.exitFlightLevel, 
            true, 
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
   defaultEngine = new EnumTypeEngine(Trend.Engine.instance);
   contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
   contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
   _trendAfterExit= new AttributeEngine<Attributes>(
            Attributes.trendAfterExit, 
            false, 
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);

              }
        
        @Override
        public LocationFlightLevel create()
          {
            // Returns an instance whose flight levels are both unset.
            return new LocationFlightLevel();
          }
      }
   }
