/*
 * Holds one airspace state record: two strings, an array of ExtSpecialDayTimeTable and two
 * booleans, added on top of the fields of ElementaryAirspaceState. Deep equality, validation, deep
 * copy and delta each run the superclass step first. Each then passes its own attributes, one by
 * one, to the matching AttributeEngine held by the singleton Engine.instance. Validation and delta
 * mark the object, or the compared pair, as visited in the caller's context and store the result
 * there, so a later visit gets the stored result instead of repeating the work. Each boolean has a
 * companion null flag that is true until its setter runs, and its getter throws while that flag is
 * set.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Airspace State for Eras
 *
 *
 */
public class ErasState extends ElementaryAirspaceState
{
    private static final long serialVersionUID = 1L;

    /** The Constant TYPE_ID. */
    public static final String TYPE_ID = "_env_as_ErasState";

    @Override()
    public String typeId() {
        return TYPE_ID;
    }

    @Override()
    public Object deltaId() {
        // Returns the instance itself, so no attribute value serves as its delta id.
        return this;
    }

    @Override()
    public String typeId(final Class<?> invokerClass) {
        // A caller passing ErasState or its direct superclass gets TYPE_ID; any other class is
        // resolved by the superclass chain.
        return (invokerClass == ErasState.class ||
              invokerClass == ErasState.class.getSuperclass()) ?
              TYPE_ID : super.typeId(invokerClass);
    }

    /*
     * Attributes
     */

  /** The _airspace indicator. */
  private String _airspaceIndicator;

  /**
   * Sets the airspace indicator.
   *
   * @param airspaceIndicator
   *            the new airspace indicator
   */
  public void setAirspaceIndicator(final String airspaceIndicator) {
      // Stores the reference as given; null is accepted here and is only judged later by the
      // attribute engine during validate.
      _airspaceIndicator = airspaceIndicator;
  }

  /**
   * Gets the airspace indicator.
   *
   * @return the airspace indicator
   */
  public String getAirspaceIndicator() {
      return _airspaceIndicator;
  }

    /** The _category. */
    private String _category;

    /**
     * Sets the category.
     *
     * @param category
     *            the new category
     */
    public void setCategory(final String category) {
        _category = category;
    }

    /**
     * Gets the category.
     *
     * @return the category
     */
    public String getCategory() {
        return _category;
    }

  /** The _availability. */
  private ExtSpecialDayTimeTable[] _availability;

  /**
   * Sets the availability.
   *
   * @param availability
   *            the new availability
   */
  public void setAvailability(final ExtSpecialDayTimeTable[] availability) {
      // Keeps the caller's array itself, so later changes to its elements through the caller's
      // reference show up in this object.
      _availability = availability;
  }

  /**
   * Gets the availability.
   *
   * @return the availability
   */
  public ExtSpecialDayTimeTable[] getAvailability() {
      // Hands out the stored array, not a copy, so callers can change this object's contents
      // through it.
      return _availability;
  }

  /** The _during. */
  private boolean _during;

  /** The _during null. */
  private boolean _duringNull = true;

  /**
   * Sets the during.
   *
   * @param during the new during
   */
  public void setDuring(final boolean during) {
    // A primitive boolean cannot hold null, so whether the value is set is tracked separately in
    // _duringNull.
    _during = during;
    // Clearing the flag here is what lets getDuring return; for example, setDuring(false) makes
    // isDuringNull() false while the value stays false.
    _duringNull = false;
  }

  /**
   * Gets the during.
   *
   * @return the during
   */
  public boolean getDuring() {
    // Reading before any setDuring call, or after setDuringNull, throws instead of silently
    // returning the default false.
    if (_duringNull) {
      throw new UndefinedPrimitiveFieldException("during");
    }
    return _during;
  }

  /**
   * Sets the during null.
   */
  public void setDuringNull() {
    // Only raises the flag. The old _during value stays in the field: getDuring no longer returns
    // it and delta treats it as null, but deepCopyAttributes still copies it along with the flag.
    _duringNull = true;
  }

  /**
   * Checks if is during null.
   *
   * @return true, if is during null
   */
  public boolean isDuringNull() {
    return _duringNull;
  }

  /** The _enable fra restriction generation. */
  private boolean _enableFraRestrictionGeneration;

  /** The _enable fra restriction generation null. */
  private boolean _enableFraRestrictionGenerationNull = true;

  /**
   * Sets the enable fra restriction generation.
   *
   * @param enableFraRestrictionGeneration
   *            the new enable fra restriction generation
   */
  public void setEnableFraRestrictionGeneration(final boolean enableFraRestrictionGeneration) {
    // Same scheme as setDuring: storing a value also marks it as set.
    _enableFraRestrictionGeneration = enableFraRestrictionGeneration;
    _enableFraRestrictionGenerationNull = false;
  }

  /**
   * Gets the enable fra restriction generation.
   *
   * @return the enable fra restriction generation
   */
  public boolean getEnableFraRestrictionGeneration() {
    // Throws until a value has been set, and again after setEnableFraRestrictionGenerationNull.
    if (_enableFraRestrictionGenerationNull) {
      throw new UndefinedPrimitiveFieldException("enableFraRestrictionGeneration");
    }
    return _enableFraRestrictionGeneration;
  }

  /**
   * Sets the enable fra restriction generation null.
   */
  public void setEnableFraRestrictionGenerationNull() {
    // The previous value is left in the field, but getters and delta treat it as absent.
    _enableFraRestrictionGenerationNull = true;
  }

  /**
   * Checks if is enable fra restriction generation null.
   *
   * @return true, if is enable fra restriction generation null
   */
  public boolean isEnableFraRestrictionGenerationNull() {
    return _enableFraRestrictionGenerationNull;
  }



    @Override()
    public int hashCode() {
        // None of the five attributes declared here feed the hash; it is exactly the superclass
        // value.
        return super.hashCode() ;
    }


    @Override()
    public ErasState copy() {
        // Each call creates a fresh IEM CopyContext and then performs a full deep copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override()
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        // The same reference counts as equal at once, without asking the superclass or any engine.
        boolean equals = (this == o);

        // The superclass fields must match first; if they do not, or o is not an ErasState, equals
        // stays false.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof ErasState) {
                final ErasState that = (ErasState) o;
                // The && chain stops at the first attribute that differs. The booleans are passed
                // with their null flags so the engine can tell an unset value from a value set to
                // false.
                equals =
                    Engine.instance._airspaceIndicator .deepEquals(_airspaceIndicator ,
                            that._airspaceIndicator , context) &&
                    
                    Engine.instance._category .deepEquals(_category ,
                            that._category , context) &&
                    
                    Engine.instance._availability .deepEquals(_availability ,
                            that._availability , context) &&
                    Engine.instance._during.deepEquals(
                            _during, _duringNull,
                            that._during, that._duringNull
                            , context)&&
                    Engine.instance._enableFraRestrictionGeneration.deepEquals(
                            _enableFraRestrictionGeneration, _enableFraRestrictionGenerationNull,
                            that._enableFraRestrictionGeneration, that._enableFraRestrictionGenerationNull
                            , context)
                    
                        ;
            }
        }

        return equals;
    }


    @Override()
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The visited check means an object reached again, for example through a reference cycle,
        // is not validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during its own validation does not recurse into it again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns it without
            // validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override()
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        // Superclass errors are collected first and then merged with this class's attribute errors
        // under this typeId.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // No element-level or class-level checks are made here, so null is passed for both of
        // those error groups.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

       return ClassTypeEngine.add(typeId(), error,
               attributeValidationErrorList, emElementErrorsStr,
               validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, NMVersion version)
    {
        // Starts as null. Each AttributeEngine.add call takes the running list plus one
        // attribute's result and returns the list to carry forward.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._airspaceIndicator .validate(
                        _airspaceIndicator , context, version));
            

        errors = AttributeEngine.add(errors,
                Engine.instance._category .validate(
                        _category , context, version));
            

        errors = AttributeEngine.add(errors,
                Engine.instance._availability .validate(
                        _availability , context, version));
            

     // The booleans are validated together with their null flags, so the engine sees whether a
     // value was ever set.
     errors = AttributeEngine.add(errors,
             Engine.instance._during.validate(_during, _duringNull, context, version));     
        errors =
    		AttributeEngine.add(errors,
    				Engine.instance._enableFraRestrictionGeneration.validate(_enableFraRestrictionGeneration,
                    _enableFraRestrictionGenerationNull, context, version));    

        return errors;
    }

    @Override()
    public ErasState deepCopy(final CopyContext context) {
        // A new, empty instance is filled by deepCopyAttributes, which copies the superclass
        // fields before this class's fields.
        final ErasState copy = new ErasState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ErasState copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // The strings and the array go through their engines, and each result is cast back to the
        // field's type.
        copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
        copy._category = (String) Engine.instance._category.deepCopy(_category, context);
        copy._availability = (ExtSpecialDayTimeTable[]) Engine.instance._availability.deepCopy(_availability, context);
        // The primitives and their null flags are copied directly, so the copy keeps whether each
        // boolean was unset, along with any stale value hidden behind the flag.
        copy._during = _during;
        copy._duringNull = _duringNull;
        copy._enableFraRestrictionGeneration = _enableFraRestrictionGeneration;
        copy._enableFraRestrictionGenerationNull = _enableFraRestrictionGenerationNull;
        
        
    }


    @Override()
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the key for the visited check, so comparing the same two objects
        // again returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // - create delta for this class
            context.setVisited(identityPair);
            // Comparing with null gives a null delta whose left is FALSE and whose right is TRUE:
            // this side exists and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The types match here, so the attributes are compared field by field, starting
                // with the superclass fields.
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((ErasState) o, context);

                // If deltaAttributes returns null, delta stays null and this method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a delta that is not null is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;
    }

    
    protected List<AttributeDelta> deltaAttributes(final ErasState that,
            final DeltaContext context)
    {
        // The superclass deltas come first, and this class's deltas are appended to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID constant. With no policy, all five
        // attributes are compared using each engine's default delta.
        final ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null) {// no customization
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._airspaceIndicator.delta(
                            _airspaceIndicator
                            , that._airspaceIndicator
                        , context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._category.delta(
                            _category
                            , that._category
                        , context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._availability.delta(
                            _availability
                            , that._availability   	
                        , context));

            // An unset boolean is passed as null rather than its stale field value. For example,
            // this side unset and the other set to false gives delta(null, false), not
            // delta(false, false).
            deltas =
            AttributeEngine.add(deltas,
                    Engine.instance._during.delta(
                            _duringNull ? null : _during,
                            that._duringNull ? null : that._during   	
                          , context));
            deltas =
            	AttributeEngine.add(deltas,
                Engine.instance._enableFraRestrictionGeneration.delta(
                        _enableFraRestrictionGenerationNull ? null : _enableFraRestrictionGeneration,
                        that._enableFraRestrictionGenerationNull ? null : that._enableFraRestrictionGeneration 	
                    , context));      
        }
        else { // use the policy

            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives for it; any attribute it leaves out gets no delta at all.
            if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._airspaceIndicator.delta(
                                _airspaceIndicator
                                , that._airspaceIndicator
                          , algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.category)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.category);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._category.delta(
                                _category
                                , that._category
                          , algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.availability)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.availability);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._availability.delta(
                                _availability
                                , that._availability
                          , algorithm, context));
            }

               // The booleans follow the same null-flag mapping as in the default branch, here
               // using the policy's algorithm.
               if (classPolicy.containsAttribute(Attributes.during)) {
                   final TypeDeltaAlgorithm algorithm =
                       classPolicy.getTypeDeltaAlgorithm(Attributes.during);

              deltas =
              AttributeEngine.add(deltas,
                      Engine.instance._during.delta(
                              _duringNull ? null : _during,
                                      that._duringNull ? null : that._during    		
                            , algorithm, context));
            }
              if (classPolicy.containsAttribute(Attributes.enableFraRestrictionGeneration)) {
                  final TypeDeltaAlgorithm algorithm =
                      classPolicy.getTypeDeltaAlgorithm(Attributes.enableFraRestrictionGeneration);

             deltas =
             	AttributeEngine.add(deltas,
                     Engine.instance._enableFraRestrictionGeneration.delta(
                             _enableFraRestrictionGenerationNull ? null : _enableFraRestrictionGeneration,
                                     that._enableFraRestrictionGenerationNull ? null : that._enableFraRestrictionGeneration 
                           , algorithm, context));
           
           }

        }

        return deltas;
    }


    /**
     * This enum describes the attributes of
     * <code>selveria.cfmu.cua.domain.env.as.ErasState</code>.
     *
     *
     */
    public static enum Attributes implements Versioned
    {
        /**
         * The constants before airspaceIndicator have no fields in this class. The last five name
         * this class's attributes and are the keys used in the policy lookups in deltaAttributes.
         */
        period, capacities, name, note, skipIn, skipOut, displayName,
        spaceBlocks, airspaceIndicator, category, availability, during, 
        enableFraRestrictionGeneration;

        /**
         * Every constant reports support for every NMVersion argument.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The object as a whole reports support for every NMVersion.
        return true;
    }

    /**
     * This class contains the
     * <code>selveria.cfmu.cua.domain.env.as.ErasState</code> static meta model.
     * It is declared as singleton, use Engine.instance to access the
     * engine.
     *
     *
     */
    public static class Engine extends ElementaryAirspaceState.Engine
    {

        /** The singleton instance. */
        public static final Engine instance = new Engine(ErasState.class,
                false, false);

        /**
         * Attribute engines.
         */
        /** The _airspace indicator. */
        public AttributeEngine<ErasState.Attributes> _airspaceIndicator;

        /** The _category. */
        public AttributeEngine<ErasState.Attributes> _category;
        
        /** The _availability. */
        public AttributeEngine<ErasState.Attributes> _availability;


        /** The _during. */
        public AttributeEngine<ErasState.Attributes> _during;
        
        /** The _enableFraRestrictionGeneration. */
        public AttributeEngine<ErasState.Attributes> _enableFraRestrictionGeneration;      


        /**
         * Instantiates a new engine.
         *
         * @param type
         *            the type
         * @param isAbstract
         *            the is abstract
         * @param isFinal
         *            the is final
         */
        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal)
        {
            // Passes the class and both flags to the superclass unchanged; the singleton is built
            // with both flags false.
            super(type, isAbstract, isFinal);
        }


        /**
         * Initialise super classes and super attributes.
         */
        @Override()
        protected void initialise()
        {
            // Initialise super class
            super.initialise();

            // shared by all attribute engines of this class
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The five attribute engine fields stay null until initialise has run. Each engine
            // gets its own new empty maps, while affectingContexts is the one set shared by all
            // five.
            _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null), new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext,AttributePresence>(), affectingContexts);
                

            // The category engine is set up with the same settings as the airspace indicator
            // engine.
            _category = new AttributeEngine<Attributes>(Attributes.category, true, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null), new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext,AttributePresence>(), affectingContexts);
                
                

        // The array's elements are handled by a ClassTypeEngine built on ExtSpecialDayTimeTable's
        // singleton engine, so element copying, comparison and validation follow that class's own
        // model.
        _availability = new AttributeEngine<Attributes>(Attributes.availability, true, new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance)), new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext,AttributePresence>(), affectingContexts);

          
              // BooleanTypeEngine receives only values; the null flags are supplied by the
              // ErasState methods that call this engine.
              _during = new AttributeEngine<Attributes>(Attributes.during, true,
                  new BooleanTypeEngine(), new HashMap<ValidationContext, TypeEngine>(),
                  new HashMap<ValidationContext, AttributePresence>(), affectingContexts);
              
              // Built the same way as the during engine, for the other nullable boolean.
              _enableFraRestrictionGeneration = new AttributeEngine<Attributes>(
                      Attributes.enableFraRestrictionGeneration, true,
                      new BooleanTypeEngine(), new HashMap<ValidationContext, TypeEngine>(),
                      new HashMap<ValidationContext, AttributePresence>(), affectingContexts);
             
        }

        /**
         * This method creates a model object of type
         * selveria.cfmu.cua.domain.env.as.ErasState .
         *
         * @return the model object
         */
        @Override()
        public ErasState create() {
            // A new instance has null strings, a null array and both boolean null flags set.
            return new ErasState();
        }

    }

}
