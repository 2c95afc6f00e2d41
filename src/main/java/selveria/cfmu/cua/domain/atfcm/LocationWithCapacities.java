package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

/**  Holds a measure location selection together with the capacities affecting it,
     grouped in three arrays: environmental, tactical and merged capacities. */
public
class LocationWithCapacities
    implements selveria.cfmu.common.em.ModelClass

{


  /** The attribute values **/
  private LocationQuerySelection _selection;
  /**
   * Each capacity array is held by reference. Setters and getters neither copy nor check it, and
   * null is allowed.
   */
  private Capacity[] _envCapacities;
  private Capacity[] _tacticalCapacities;
  private Capacity[] _mergedCapacities;

  /** Serialization **/
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_LocationWithCapacities";

  /** Constructor **/
    public LocationWithCapacities()
    {
    }

  public
  String typeId ( )
  {
      return TYPE_ID;
  }

  public
  Object deltaId ( )
  {
      return this;
  }


  public
  String typeId ( Class<?> invokerClass )
  {
      return typeId();
  }


      /** Sets the LocationQuerySelection value. **/
      public
      void setSelection ( LocationQuerySelection __selection)
      {
        _selection = __selection;
      }

      /** Returns the value of the LocationQuerySelection attribute.
          @return the value of the LocationQuerySelection attribute.
      **/
      public
      LocationQuerySelection getSelection ( )
      {
        return _selection;
      }

      /** Sets the Capacity value. **/
      public
      void setEnvCapacities ( Capacity[] __envCapacities)
      {
        // The caller's array is stored as is. Later changes to its elements by the caller show
        // through in this object.
        _envCapacities = __envCapacities;
      }

      /** Returns the value of the Capacity attribute.
          @return the value of the Capacity attribute.
      **/
      public
      Capacity[] getEnvCapacities ( )
      {
        // The internal array is returned, not a copy. Writing into it changes this object.
        return _envCapacities;
      }

      /** Sets the Capacity value. **/
      public
      void setTacticalCapacities ( Capacity[] __tacticalCapacities)
      {
        _tacticalCapacities = __tacticalCapacities;
      }

      /** Returns the value of the Capacity attribute.
          @return the value of the Capacity attribute.
      **/
      public
      Capacity[] getTacticalCapacities ( )
      {
        return _tacticalCapacities;
      }

      /** Sets the Capacity value. **/
      public
      void setMergedCapacities ( Capacity[] __mergedCapacities)
      {
        _mergedCapacities = __mergedCapacities;
      }

      /** Returns the value of the Capacity attribute.
          @return the value of the Capacity attribute.
      **/
      public
      Capacity[] getMergedCapacities ( )
      {
        return _mergedCapacities;
      }


  /** Hash code **/
  @Override
  public
  int hashCode ( )
  {
      // Every instance hashes to 0. This is consistent with the deep equals below, since no
      // attribute enters the hash.
      int code = 0;

      return code;
  }
  /** Equality operator
      @return true if the supplied object is deeply equal to this one
   **/
  @Override
  public final
  boolean equals ( Object o )
  {
    // Each call builds a fresh IEM EqualsContext, so no visited state is shared between separate
    // equals calls.
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o,
                        new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }


  /** The current supported version for this version of the model**/
  private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** Validate using default context and current version
      @return the validation error else null if no error.
   **/
  @Override
  public final
  ClassTypeValidationError validate ( String role )
  {
    return validate(role, CURRENT_VERSION);
  }

  /** Validate using default context and supplied version
      @return the validation error else null if no error.
   **/
  @Override
  public final
  ClassTypeValidationError validate ( String role, selveria.cfmu.cua.NMVersion rootVersion )
  {
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), rootVersion);
  }

  /** Validate using the specified context, returns null if no error
      @return the validation error else null if no error
  */
  @Override
  public
  ClassTypeValidationError validate ( selveria.cfmu.common.em.engine.ValidateContext context )
  {
    return validate(context, CURRENT_VERSION);
  }

  /** Validate using the specified context and supplied version, returns null if no error
      @return the validation error else null if no error
  */
  @Override
  public
  ClassTypeValidationError validate ( selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion rootVersion )
  {
    ClassTypeValidationError error = null;
    // An object already seen in this context reuses its stored result rather than validating
    // again. This stops endless recursion on cyclic graphs and repeated work on shared objects.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs. A recursive call that comes back
      // to it therefore takes the visited branch instead of looping.
      context.setVisited(this);
      error = this.validateClass(context, rootVersion);
      // The result is stored even when it is null, so later visits return the same outcome.
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  /**
    Generates and returns the delta of this ModelComplex object
    to the requested object.

    @return the delta or null for identical
  */
  @Override
  public final
  selveria.cfmu.common.iem.delta.ClassTypeDelta delta ( selveria.cfmu.common.em.ModelObject o )
  {
    return 
      this.delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM))
    ;
  }

  /**
    @return a deep copy of this object.
  */
  @Override
  public
  LocationWithCapacities copy ( )
  {
    // Each copy starts a fresh IEM CopyContext. Objects shared inside this graph are tracked only
    // within this one call.
    return (LocationWithCapacities)
      this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public
  boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // Identity is tested first, so comparing an object with itself skips the attribute engines.
    boolean equals = (this == o);
    if (!equals) {
      if (o instanceof LocationWithCapacities) {
        LocationWithCapacities that = (LocationWithCapacities) o;
        equals = true;
        Engine e = Engine.instance;
        // The attributes are compared in declaration order, and the && chain stops at the first
        // difference.
        equals = equals && e._selection.deepEquals(this._selection, that._selection, context);
        equals = equals && e._envCapacities.deepEquals(this._envCapacities, that._envCapacities, context);
        equals = equals && e._tacticalCapacities.deepEquals(this._tacticalCapacities, that._tacticalCapacities, context);
        equals = equals && e._mergedCapacities.deepEquals(this._mergedCapacities, that._mergedCapacities, context);
      }
    }
    return equals;
  }

  /** Performs the validate action on this object and attributes. Errors are
      added to response when found. Not public as the { @link #validate } action
      which holds the validation context calls this method  on the most derivable
      object, which finishes with calling the super class by calling this method.

      @return the validation error else null if no error.
   **/
  protected
  ClassTypeValidationError validateClass ( selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion rootVersion ) 
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version here, so this error appears only if a subclass
    // overrides it.
    if (!this.isSupportedBy(rootVersion)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(rootVersion.format(3));
    }
    // Attribute errors are still collected after a version error, so the result reports both.
    java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, rootVersion);
    String[] emElementErrorsStr = null;
    java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(),
        error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /** Validates the attributes of this object with their attribute engines.
      @param rootVersion root version to be used to validate attributes'
particles.

      @return the list of validation errors.
   **/
  private
  java.util.List<AttributeValidationError> validateAttributes ( selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion rootVersion ) 
  {
    java.util.List<AttributeValidationError> errors = null;
    // Errors from all four attributes are gathered into one list, starting from null. Each
    // attribute engine validates its value under the same context and root version.
    errors = AttributeEngine.add(errors,
        Engine.instance._selection.validate(this._selection, context, rootVersion));
    errors = AttributeEngine.add(errors,
        Engine.instance._envCapacities.validate(this._envCapacities, context, rootVersion));
    errors = AttributeEngine.add(errors,
        Engine.instance._tacticalCapacities.validate(this._tacticalCapacities, context, rootVersion));
    errors = AttributeEngine.add(errors,
        Engine.instance._mergedCapacities.validate(this._mergedCapacities, context, rootVersion));
    
    return errors;
  }

  /** Deep copies this model object into a new instance, delegating to
      deepCopyAttributes to copy the attributes.

      @return the deep copy.
  */
  @Override
  public
  LocationWithCapacities deepCopy ( selveria.cfmu.common.em.engine.CopyContext context )
  {
    // The new instance is created before its attributes are filled. The copy context lets the
    // attribute engines copy values that are shared or cyclic within the graph.
    LocationWithCapacities copy = new LocationWithCapacities();
    deepCopyAttributes(copy, context);

    return copy;
  }

  /** Deep copies the attributes of this object into supplied recipient.
      @param copy the recipient object
      @param copyContext information required to execute a deep copy. The context
      is created by the request and used to determine if the copy operation has
      already been invoked on a pair of objects thereby avoiding looping.

  */
  protected
  void deepCopyAttributes ( LocationWithCapacities copy, selveria.cfmu.common.em.engine.CopyContext copyContext )
  {
    // The casts rely on the attribute engines returning the same types as the originals: a
    // LocationQuerySelection and Capacity arrays.
    copy._selection = (LocationQuerySelection)
        Engine.instance._selection.deepCopy(this._selection, copyContext);
    copy._envCapacities = (Capacity[])
        Engine.instance._envCapacities.deepCopy(this._envCapacities, copyContext);
    copy._tacticalCapacities = (Capacity[])
        Engine.instance._tacticalCapacities.deepCopy(this._tacticalCapacities, copyContext);
    copy._mergedCapacities = (Capacity[])
        Engine.instance._mergedCapacities.deepCopy(this._mergedCapacities, copyContext);
  }

  /** Delta Generates and returns the delta of this object to the requested object
      and places in the returned ModelClass. This method delegates to the
      protected deltaAttributes to obtain the list of deltas detected on
      attributes of this object.

      @return the delta or null for identical

  */
  @Override
  public
  ClassTypeDelta delta ( selveria.cfmu.common.em.ModelObject o,
                         selveria.cfmu.common.em.engine.DeltaContext deltaContext )
  {
    ClassTypeDelta delta = null;
    // The visited key is the pair (this, o). The same object compared with two different partners
    // is tracked as two separate entries.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
        new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    // A pair already visited in this context returns its stored delta. This prevents endless
    // recursion when the compared graphs contain cycles.
    if (deltaContext.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
    }
    else {
      deltaContext.setVisited(identityPair);
      // A null counterpart gives a null delta with left false and right true. That records that
      // this side is present and the other side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on the matching type id above. No delta list means the objects are
        // identical, and the result stays null.
        java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((LocationWithCapacities)o, deltaContext);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details. An identical pair is marked visited
      // but has no delta recorded.
      if (delta != null) {
        deltaContext.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /** Delta the attributes of this object and supplied object.
      @param o the common supertype
      @param deltaContext information required to execute a delta. The context
      is created by the delta request and used to track / set visited values.

      @return the list of attribute deltas
  */
  protected
  java.util.List<AttributeDelta> deltaAttributes ( LocationWithCapacities o,
                                                   selveria.cfmu.common.em.engine.DeltaContext deltaContext )
  {
    java.util.List<AttributeDelta> deltas = null;
        // A policy registered for this type id decides which attributes are compared. Without one,
        // all four attributes are compared with their engines' default algorithms.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) deltaContext.getPolicy(LocationWithCapacities.TYPE_ID);
        if (classPolicy == null) {
          deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, o._selection, deltaContext));
          deltas = AttributeEngine.add(deltas, Engine.instance._envCapacities.delta(this._envCapacities, o._envCapacities, deltaContext));
          deltas = AttributeEngine.add(deltas, Engine.instance._tacticalCapacities.delta(this._tacticalCapacities, o._tacticalCapacities, deltaContext));
          deltas = AttributeEngine.add(deltas, Engine.instance._mergedCapacities.delta(this._mergedCapacities, o._mergedCapacities, deltaContext));
        }
        else {
          // When a policy is present, attributes it does not list are skipped entirely, so
          // differences in them produce no delta. Each listed attribute uses the algorithm the
          // policy gives for it.
          if (classPolicy.containsAttribute(Attributes.selection)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selection);
            deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, o._selection, algorithm, deltaContext));
          }
          if (classPolicy.containsAttribute(Attributes.envCapacities)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envCapacities);
            deltas = AttributeEngine.add(deltas, Engine.instance._envCapacities.delta(this._envCapacities, o._envCapacities, algorithm, deltaContext));
          }
          if (classPolicy.containsAttribute(Attributes.tacticalCapacities)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalCapacities);
            deltas = AttributeEngine.add(deltas, Engine.instance._tacticalCapacities.delta(this._tacticalCapacities, o._tacticalCapacities, algorithm, deltaContext));
          }
          if (classPolicy.containsAttribute(Attributes.mergedCapacities)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedCapacities);
            deltas = AttributeEngine.add(deltas, Engine.instance._mergedCapacities.delta(this._mergedCapacities, o._mergedCapacities, algorithm, deltaContext));
          }
        }
    return deltas;
  }

  /** Attribute enumeration **/
  public
  enum Attributes
      implements selveria.cfmu.common.em.Versioned

  {
    /**
     * These constants identify the attributes in delta policies and in the attribute engines built
     * in Engine.initialise.
     */
    selection,
    envCapacities,
    tacticalCapacities,
    mergedCapacities,
    ;
  
    public
    boolean isSupportedBy ( selveria.cfmu.cua.NMVersion version )
    {
      // All attributes are supported in every version.
      return true;
    }
 }

  /** Answers whether or not this class is supported by the specified version.
      @return false to remove the class from the active schema for the version.
   **/
  public
  boolean isSupportedBy ( selveria.cfmu.cua.NMVersion version )
  {
    // Returns true for every version, so this class is never removed from the schema for any
    // version.
    return true;
  }

  /** The Engine for LocationWithCapacities
  **/
  public static class Engine
    extends selveria.cfmu.common.em.engine.ClassEngine

  {

    /** The singleton engine instance**/
    public final static Engine instance = new Engine(LocationWithCapacities.class, false, false);

    /** The attribute engine instances **/
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _selection;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _envCapacities;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _tacticalCapacities;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _mergedCapacities;
 

    /** Constructor    **/
    protected Engine ( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      super((Class) type, isAbstract, isFinal);
    }

    /** Initialise the ClassEngine by calling this method.
        This method is overriden to initialise and define the Attribute Engines
        held by this ClassEngine

    **/
    @Override
    protected
    void initialise ( )
    {
      super.initialise();
      // One affectingContexts set is shared by all four attribute engines. Each engine gets its
      // own, empty, contextual maps.
      java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The selection's type engine is built on the abstract LocationQuerySelection engine. The
      // concrete value's own type then governs its handling, since that engine cannot create
      // instances.
      selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(LocationQuerySelection.Engine.instance);
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._selection = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.selection, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Each capacity array gets its own ArrayTypeEngine whose elements are handled by the
      // Capacity class engine. The three array engines are configured identically.
      defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(Capacity.Engine.instance));
      contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._envCapacities = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.envCapacities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(Capacity.Engine.instance));
      contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._tacticalCapacities = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.tacticalCapacities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(Capacity.Engine.instance));
      contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      this._mergedCapacities = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.mergedCapacities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public
    LocationWithCapacities create ( )
    {
      // Unlike the abstract selection engine, this engine can create instances. A new instance
      // starts with every attribute null.
      return new LocationWithCapacities();
    }


  }

}
