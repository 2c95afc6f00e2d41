/*
 * Holds one route item: two optional booleans, each kept as a value plus its own undefined flag,
 * an enum-valued item type and a nested item value object. Equality, validation, deep copy and
 * delta do not work on the fields directly; they pass each field to its own AttributeEngine, held
 * by the static Engine singleton. Validation and delta record each object, or each object pair, in
 * their context and hand back the stored result when it is met again. The short overloads build an
 * IEM context and use the class's default version, then call the full forms.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The route item, including type.
 */
public class RouteItem implements ModelClass
{
  // ======================================================================
  // Constants
  // ======================================================================
  /**
   * Java serialisation version.
   */
  private final static long serialVersionUID = 1L;

  /**
   * The type id for this item
   */
  public final static String TYPE_ID = "_flight_shared_RouteItem";
  
  /**
   * Indicates whether the route item is in a given distribution area
   */
  private boolean _locationIsInDistArea;
  /**
   * Starts true, so a new RouteItem reports this field as undefined and its getter throws until
   * the setter runs.
   */
  private boolean _locationIsInDistAreaNull = true;
  
  /**
   * Indicates whether the route item is relevant to IFPS
   */
  private boolean _relevantToIfps;
  /**
   * A separate flag from the one above, so one boolean can be defined while the other is still
   * undefined.
   */
  private boolean _relevantToIfpsNull = true;
  
  /**
   * The route item type
   */
  private RouteItemType _routeItemType;
  
  /**
   * The value of this route item
   */
  private RouteItemValue _routeItemValue;
  
  /**
   * No-arg constructor.
   */
  public RouteItem()
  {
    // Empty constructor.
  } // End of RouteItem()

  // ======================================================================
  // Identifiers
  // ======================================================================
  /**
   * {@inheritDoc}
   */
  public String typeId()
  {
    // delta compares this string with the other object's typeId to decide whether
    // attribute-by-attribute comparison is possible at all.
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId()
  {
    // The delta identity is the instance itself, not any field value.
    return this;
  }

  
  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invoking class is ignored, so every caller gets the same id.
    return typeId();
  }

  // ======================================================================
  // Field access
  // ======================================================================
  /**
   * Sets the locationIsInDistArea field.
   */
  public void setLocationIsInDistArea(boolean _locationIsInDistArea)
  {
    this._locationIsInDistArea = _locationIsInDistArea;
    // Clearing the flag is what lets the getter return the stored value instead of throwing.
    this._locationIsInDistAreaNull = false;
  }

  /**
   * @return The locationIsInDistArea field. this field is guaranteed to be defined.
   * @throws UndefinedPrimitiveFieldException If this field is undefined.
   */
  public boolean getLocationIsInDistArea()
  {
    if (_locationIsInDistAreaNull){
      // The message is the enum constant's name, for example "locationIsInDistArea", so it matches
      // the attribute names used by delta policies.
      throw new UndefinedPrimitiveFieldException(Attributes.locationIsInDistArea.name());
    }
    return _locationIsInDistArea;
  }

  /**
   * Set the field to be undefined.
   */
  public void setLocationIsInDistAreaNull()
  {
    // Only the flag changes; the old boolean stays in the field, and deepCopyAttributes copies it
    // along with the flag.
    this._locationIsInDistAreaNull = true;
  }
  
  /**
   * Determine if the field is undefined.
   */
  public boolean isLocationIsInDistAreaNull()
  {
    return _locationIsInDistAreaNull;
  }

  /**
   * Sets the relevantToIfps field.
   */
  public void setRelevantToIfps(boolean _relevantToIfps)
  {
    this._relevantToIfps = _relevantToIfps;
    this._relevantToIfpsNull = false;
  }

  /**
   * @return The relevantToIfps field. this field is guaranteed to be defined.
   * @throws UndefinedPrimitiveFieldException If this field is undefined.
   */
  public boolean getRelevantToIfps()
  {
    if (_relevantToIfpsNull){
      // Same rule as the other boolean: an undefined field throws rather than returning the
      // default false.
      throw new UndefinedPrimitiveFieldException(Attributes.relevantToIfps.name());
    }
    return _relevantToIfps;
  }

  /**
   * Set the field to be undefined.
   */
  public void setRelevantToIfpsNull()
  {
    this._relevantToIfpsNull = true;
  }
  
  /**
   * Determine if the field is undefined.
   */
  public boolean isRelevantToIfpsNull()
  {
    return _relevantToIfpsNull;
  }

  /**
   * Sets the route item type field. 
   *
   * @param _routeItemType the route item type field. 
   */
  public void setRouteItemType(RouteItemType _routeItemType)
  {
    // No null check; a null type is stored and later handed to the attribute engine during
    // equality, validation, copy and delta.
    this._routeItemType = _routeItemType;
  }

  /**
   * Gets the route item type field. 
   *
   * @return route item type field. 
   */
  public RouteItemType getRouteItemType()
  {
    return _routeItemType;
  }

  /**
   * Sets the route item value field.
   */
  public void setRouteItemValue(RouteItemValue _routeItemValue)
  {
    // Stored by reference; a separate copy is made only by deepCopy.
    this._routeItemValue = _routeItemValue;
  }

  /**
   * @return the route item value. 
   */
  public RouteItemValue getRouteItemValue()
  {
    return _routeItemValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    // Returns 0 for every instance, so objects that are equal always share a hash code whatever
    // their field values.
    return code;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals returns true only for this same
    // instance or another RouteItem whose attributes match; each call starts with a fresh IEM
    // EqualsContext.
    if (o instanceof ComplexModelObject) {   
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  } // End of equals()

  /**
   * Default version passed by the validate overloads that take no version.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Calls flow role → role and version → new IEM ValidateContext with the DEFAULT validation
    // context → validate(context, version), which does the visited check before validateClass.
    return validate(role, CURRENT_VERSION);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // Unlike the role-based overloads this one is not final, so a subclass can change how a
    // context without a version is handled.
    return validate(context, CURRENT_VERSION);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o){
    // A new DeltaContext per call means visited pairs are not shared between separate top-level
    // delta calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public RouteItem copy(){
    // A new CopyContext per call; the nested attribute copies all share that one context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    // Identity shortcut; when o is neither this instance nor a RouteItem the result stays false.
    boolean equals = this == o;

    if (!equals && (o instanceof RouteItem)) {   

      RouteItem that = (RouteItem)o;

      // The && chain stops at the first attribute that differs, so later attributes are not
      // compared. The booleans pass both value and undefined flag so the engine can tell an unset
      // field from a false one.
      equals = 
        Engine.instance._locationIsInDistArea.deepEquals( _locationIsInDistArea, _locationIsInDistAreaNull, that._locationIsInDistArea, that._locationIsInDistAreaNull, context) &&
        Engine.instance._relevantToIfps.deepEquals( _relevantToIfps, _relevantToIfpsNull, that._relevantToIfps, that._relevantToIfpsNull, context) &&
        Engine.instance._routeItemType.deepEquals( _routeItemType, that._routeItemType, context) &&
        Engine.instance._routeItemValue.deepEquals( _routeItemValue, that._routeItemValue, context);
    }

    return equals;
  } // End of deepEquals()

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a reference back to it during
    // validation ends at this check instead of recursing again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * {@inheritDoc}
   */  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version, so with this class as shown error stays null
    // and the result comes only from the attribute checks.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or named validation errors are produced for this class; both are passed to
    // the combiner as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // ClassTypeEngine.add merges the type id, the class-level error and the attribute errors into
    // the single result.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * {@inheritDoc}
   */  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts null and each AttributeEngine.add result is reassigned, so whether a list
    // gets created is left to that call.
    List<AttributeValidationError> errors = null;

    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._locationIsInDistArea.validate(_locationIsInDistArea, _locationIsInDistAreaNull, context, version));
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._relevantToIfps.validate(_relevantToIfps, _relevantToIfpsNull, context, version));
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._routeItemType.validate( _routeItemType, context, version));
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._routeItemValue.validate( _routeItemValue, context, version));
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 

    return errors;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public RouteItem deepCopy(CopyContext context) 
  {
    // The copy starts from the no-arg constructor, with both booleans undefined, and
    // deepCopyAttributes then overwrites every field.
    RouteItem copy = new RouteItem();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(RouteItem copy, CopyContext context)
  {
    // Primitives and their flags are copied as they are, so a field that is undefined keeps any
    // stale value together with its true flag.
    copy._locationIsInDistArea = _locationIsInDistArea; 
    copy._locationIsInDistAreaNull = _locationIsInDistAreaNull; 
    copy._relevantToIfps = _relevantToIfps; 
    copy._relevantToIfpsNull = _relevantToIfpsNull; 
    // The enum and the nested value go through their attribute engines with the shared context and
    // are cast back to the field types.
    copy._routeItemType = (RouteItemType)Engine.instance._routeItemType.deepCopy(_routeItemType, context); 
    copy._routeItemValue = (RouteItemValue)Engine.instance._routeItemValue.deepCopy(_routeItemValue, context);     
  } // End of deepCopyAttributes()

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of this object and o is the cache key for this comparison in the context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      
      // A null right side gives a null delta marked left false, right true, meaning this side is
      // present and the other is null; no attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();          
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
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
        // Same type: a null attribute list means no difference was found, and delta then stays
        // null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteItem)o, context);
        if (attributeDeltaList != null) {
          
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);  
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only a found difference is stored; a pair with no difference is marked visited but gets no
      // stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta); 
      }
    }

    return delta;
  } // End of delta()

  /**
   * {@inheritDoc}
   */  
  protected List<AttributeDelta> deltaAttributes(RouteItem that, DeltaContext context) 
  {
    List<AttributeDelta> deltas = null;
    // A null policy for TYPE_ID means all four attributes are compared with their default
    // algorithms. An undefined boolean is passed as null through the ternary, so for example this
    // side undefined and the other defined as false becomes delta(null, false).
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {

      // Generate the entire class.
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._locationIsInDistArea.delta( ( _locationIsInDistAreaNull ? null : _locationIsInDistArea), ( that._locationIsInDistAreaNull ? null : that._locationIsInDistArea), context) );
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._relevantToIfps.delta( ( _relevantToIfpsNull ? null : _relevantToIfps), ( that._relevantToIfpsNull ? null : that._relevantToIfps), context) );
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._routeItemType.delta( _routeItemType, that._routeItemType, context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._routeItemValue.delta( _routeItemValue, that._routeItemValue, context));
    }
    else {
      // Generate the attributes that the policy specifies to be interested in.

      if (classPolicy.containsAttribute(Attributes.locationIsInDistArea)) {
        // Each attribute is compared only when the policy names it, using the algorithm the policy
        // gives for it; attributes the policy leaves out produce no delta.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIsInDistArea);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._locationIsInDistArea.delta( ( _locationIsInDistAreaNull ? null : _locationIsInDistArea), ( that._locationIsInDistAreaNull ? null : that._locationIsInDistArea), algorithm, context) );
      }

      if (classPolicy.containsAttribute(Attributes.relevantToIfps)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relevantToIfps);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._relevantToIfps.delta( ( _relevantToIfpsNull ? null : _relevantToIfps), ( that._relevantToIfpsNull ? null : that._relevantToIfps), algorithm, context) );
      }

      if (classPolicy.containsAttribute(Attributes.routeItemType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeItemType);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._routeItemType.delta( _routeItemType, that._routeItemType, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.routeItemValue)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeItemValue);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._routeItemValue.delta( _routeItemValue, that._routeItemValue, algorithm, context));
      }
    }

    return deltas;

  } // End of deltaAttributes()

  /**
   *
   * Enumerate all of the attributes.
   *
   */
  public static enum Attributes implements Versioned
  {
    /**
     * These constants are the keys used for the undefined-field messages, the delta policy lookups
     * and the attribute engines.
     */
    locationIsInDistArea, 
    relevantToIfps, 
    routeItemType, 
    routeItemValue;


    /**
     * Every attribute is reported as supported for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
    
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // Always true, so the unsupported-version branch in validateClass is not reached for this
    // class.
    return true;
  }

  /**
   * The class engine.
   * 
   *
   */
  public static class Engine extends ClassEngine 
  {
    /**
     * The single instance of this engine.
     */
    public final static Engine instance = new Engine(RouteItem.class, false, false);

    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    public AttributeEngine<Attributes> _locationIsInDistArea;
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    public AttributeEngine<Attributes> _relevantToIfps;
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    public AttributeEngine<Attributes> _routeItemType;
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    public AttributeEngine<Attributes> _routeItemValue;
    // - - - - - - - - - - - - - - - - - - - - - - - - - - 
   
    /**
     * Constructs the class engine.
     *
     * @param type the type. 
     * @param isAbstract whether the type is abstract.
     * @param isFinal whether the type is final.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
    {
      // The raw cast passes the Class<?> to the ClassEngine constructor; instance is built with
      // both abstract and final set to false.
      super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialise()
    {
      // The four attribute engines are created here, not in the constructor, so the engine fields
      // stay null until initialise has run.
      super.initialise();

      // One affecting-contexts set, left empty, is shared by all four attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Both booleans use a plain BooleanTypeEngine.
      TypeEngine defaultEngine0 = new BooleanTypeEngine();

      // The contextual engine and optionality maps are left empty, so no validation context
      // overrides the default engine for this attribute.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _locationIsInDistArea = new AttributeEngine<Attributes>(Attributes.locationIsInDistArea, 
                                  true, defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts);
      // - - - - - - - - - - - - - - - - - - - - - - - - - - 
      TypeEngine defaultEngine1 = new BooleanTypeEngine();

      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _relevantToIfps = new AttributeEngine<Attributes>(Attributes.relevantToIfps, 
                                  true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      // - - - - - - - - - - - - - - - - - - - - - - - - - - 
      TypeEngine defaultEngine2 = new EnumTypeEngine(RouteItemType.Engine.instance);

      // The type attribute works through an enum engine built on RouteItemType's singleton engine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _routeItemType = new AttributeEngine<Attributes>(Attributes.routeItemType, 
                                  true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      // - - - - - - - - - - - - - - - - - - - - - - - - - - 
      TypeEngine defaultEngine3 = new ClassTypeEngine(RouteItemValue.Engine.instance);

      // The value attribute works through a class engine built on RouteItemValue's engine, so the
      // nested object is handled by its own class engine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _routeItemValue = new AttributeEngine<Attributes>(Attributes.routeItemValue, 
                                  true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
      // - - - - - - - - - - - - - - - - - - - - - - - - - - 
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public RouteItem create()
    {
      // A new instance has both booleans undefined and both object fields null.
      return new RouteItem();
    }

  }

}
