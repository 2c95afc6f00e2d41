/*
 * Holds three optional integer thresholds (coupling, reporting and mapping) and connects them to
 * the model framework's equality, copy, validation and delta machinery. Each threshold is stored
 * as an int plus a flag that marks it undefined. Equality, validation and delta work for each
 * attribute is passed to the matching AttributeEngine in the shared Engine.instance, whose
 * initialise step builds one integer engine per attribute. Validation and delta results are
 * memoised in the caller's context, keyed by this object or by the pair being compared, so
 * repeated visits reuse the first result. Convenience overloads supply the IEM exchange model type
 * and the 24.0.0 version before calling the full forms.
 */
package selveria.cfmu.adr.iem.castar;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CoordinatesDeltaThresholds implements ModelClass
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Returned by both typeId overloads, and compared with the other object's typeId in delta to
   * decide whether the attributes can be compared at all.
   */
  public static final String TYPE_ID = "adr_castar_CoordinatesDeltaThresholds";
  
  public String typeId()
  {
    return TYPE_ID;
  }
  
  public Object deltaId()
  {
    // The instance itself is its delta identity.
    return this;
  }
  
  /**
   * The invoking class is ignored, so every caller gets the same identifier.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return TYPE_ID;
  }
  
  
  
  /**
   * Each attribute is a raw int paired with a flag, and the flag alone decides whether the value
   * counts as defined.
   */
  private int _couplingThreshold;
  /**
   * Flags start true, so a new object has all three thresholds undefined and their getters throw
   * until a setter runs.
   */
  private boolean _couplingThresholdNull = true;
  private int _reportingThreshold;
  private boolean _reportingThresholdNull = true;
  private int _mappingThreshold;
  private boolean _mappingThresholdNull = true;
  
  
  public CoordinatesDeltaThresholds()
  {
    super();
  }
  
  
  /**
   * Stores the value and clears the undefined flag in one step; any int, including 0 or a negative
   * number, counts as defined.
   */
  public void setCouplingThreshold(final int couplingThreshold)
  {
    _couplingThreshold = couplingThreshold;
    _couplingThresholdNull = false;
  }
  
  /**
   * Throws UndefinedPrimitiveFieldException naming the attribute instead of returning the int
   * while the flag is set, so callers check isCouplingThresholdNull first.
   */
  public int getCouplingThreshold()
  {
    if (_couplingThresholdNull)
      throw new UndefinedPrimitiveFieldException("couplingThreshold");
    return _couplingThreshold;
  }
  
  /**
   * Only raises the flag and leaves the old int in place. For example, after
   * setCouplingThreshold(5) followed by this call, the getter throws even though 5 is still
   * stored, and delta passes null in its place.
   */
  public void setCouplingThresholdNull()
  {
    _couplingThresholdNull = true;
  }
  
  public boolean isCouplingThresholdNull()
  {
    return _couplingThresholdNull;
  }
    
  public void setReportingThreshold(final int reportingThreshold)
  {
    _reportingThreshold = reportingThreshold;
    _reportingThresholdNull = false;
  }
  
  /**
   * Same guard as the coupling getter: an undefined reporting threshold raises the exception
   * carrying the name "reportingThreshold".
   */
  public int getReportingThreshold()
  {
    if (_reportingThresholdNull)
      throw new UndefinedPrimitiveFieldException("reportingThreshold");
    return _reportingThreshold;
  }
  
  public void setReportingThresholdNull()
  {
    _reportingThresholdNull = true;
  }
  
  public boolean isReportingThresholdNull()
  {
    return _reportingThresholdNull;
  }
    
  public void setMappingThreshold(final int mappingThreshold)
  {
    _mappingThreshold = mappingThreshold;
    _mappingThresholdNull = false;
  }
  
  /**
   * An undefined mapping threshold throws rather than returning whatever int the field last held.
   */
  public int getMappingThreshold()
  {
    if (_mappingThresholdNull)
      throw new UndefinedPrimitiveFieldException("mappingThreshold");
    return _mappingThreshold;
  }
  
  public void setMappingThresholdNull()
  {
    _mappingThresholdNull = true;
  }
  
  public boolean isMappingThresholdNull()
  {
    return _mappingThresholdNull;
  }
    
  
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, so any two objects that deepEquals treats as equal always share
    // a hash code, whatever the attribute engines compare.
    int code = 0;
    return code;
  }
  
  @Override
  public final boolean equals(final Object o)
  {
    // Only ComplexModelObject arguments reach deepEquals, each with a new IEM EqualsContext; null
    // and other types give false.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,
                        new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }
  
  
  
  /**
   * Version assumed by the overloads that take no version, here 24.0.0.
   */
  private static final NMVersion CURRENT_VERSION
    = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  
  public final ClassTypeValidationError validate(final String   role,
                                                 final NMVersion version)
  {
    // Wraps the role in a ValidateContext built from the IEM type and the default validation
    // context, then calls the memoised context-based form.
    return validate(new ValidateContext(ExchangeModelType.IEM, 
                                        selveria.cfmu.common.iem.validation.
                                        ValidationContext.DEFAULT, 
                                        role),
                    version);
  }
  
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // A new IEM DeltaContext per call means no visited pairs carry over from earlier comparisons.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public CoordinatesDeltaThresholds copy()
  {
    // Copies through a new IEM CopyContext; the result is a separate instance with the same values
    // and undefined flags.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  
  public boolean deepEquals(final ComplexModelObject   o,
                            final EqualsContext context)
  {
    // The identity test decides the result at once; otherwise only another
    // CoordinatesDeltaThresholds can match, and any other object leaves equals false.
    boolean equals = (this == o);
    if (!equals && (o instanceof CoordinatesDeltaThresholds)) {
      final CoordinatesDeltaThresholds that
        = (CoordinatesDeltaThresholds)o;
      // Each attribute engine gets both the raw int and the flag from each side; && stops at the
      // first attribute found different, so later ones are not compared.
      equals = 
        (Engine.instance._couplingThreshold.deepEquals(_couplingThreshold, 
                                                       _couplingThresholdNull, 
                                                       that._couplingThreshold,
                                                       that._couplingThresholdNull, 
                                                       context)
         && Engine.instance._reportingThreshold.deepEquals(_reportingThreshold, 
                                                           _reportingThresholdNull, 
                                                           that._reportingThreshold,
                                                           that._reportingThresholdNull, 
                                                           context)
         && Engine.instance._mappingThreshold.deepEquals(_mappingThreshold, 
                                                         _mappingThresholdNull, 
                                                         that._mappingThreshold,
                                                         that._mappingThresholdNull, 
                                                         context));
    }
    return equals;
  }
  
  
public ClassTypeValidationError validate(final ValidateContext context,
                                         final NMVersion       version)
  {
    ClassTypeValidationError error = null;
    // The context remembers objects it has already validated, and a second visit returns the
    // stored error instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
         // Marking the object visited before validateClass runs means a re-entry on this object
         // during its own validation takes the first branch instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         // Stored even when error is null, so a clean result is reused as well.
         context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version)
  {
    ClassTypeValidationError error = null;
  	// For a version that isSupportedBy rejects, a class-level error records the version formatted
  	// with format(3); attribute validation still runs afterwards.
  	if (!isSupportedBy(version)) {
  	  error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
  	}
    List<AttributeValidationError> attributeValidationErrorList 
      = validateAttributes(context, version);
    // This class produces no element errors and no message-map errors, so both are passed as null.
    String[]                       emElementErrorsStr = null;
    Map<String, List<ValidationError>> 
                                   validationErrorsStr = null;
    
    // ClassTypeEngine.add combines the class-level error and the attribute errors under TYPE_ID.
    return ClassTypeEngine.add(TYPE_ID,
                               error, 
                               attributeValidationErrorList, 
                               emElementErrorsStr, 
                               validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version)
  {
    // Starts null, and AttributeEngine.add folds in each attribute's result in coupling,
    // reporting, mapping order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
                                 Engine.instance._couplingThreshold.validate(_couplingThreshold,
                                                                             _couplingThresholdNull,
                                                                             context,
                                                                             version));
    errors = AttributeEngine.add(errors,
                                 Engine.instance._reportingThreshold.validate(_reportingThreshold,
                                                                              _reportingThresholdNull,
                                                                              context,
                                                                              version));
    errors = AttributeEngine.add(errors,
                                 Engine.instance._mappingThreshold.validate(_mappingThreshold,
                                                                            _mappingThresholdNull,
                                                                            context,
                                                                            version));
    return errors;
  }
  
  
  public CoordinatesDeltaThresholds deepCopy(final CopyContext context)
  {
    // The copy starts with all flags true, then deepCopyAttributes overwrites every value and
    // flag, so no attribute keeps the constructor default.
    final CoordinatesDeltaThresholds copy = new CoordinatesDeltaThresholds();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(final CoordinatesDeltaThresholds copy,
                                    final CopyContext context)
  {
    // Raw ints are copied along with their flags, including any value hidden behind a raised flag.
    copy._couplingThreshold = _couplingThreshold;
    copy._couplingThresholdNull = _couplingThresholdNull;
    copy._reportingThreshold = _reportingThreshold;
    copy._reportingThresholdNull = _reportingThresholdNull;
    copy._mappingThreshold = _mappingThreshold;
    copy._mappingThresholdNull = _mappingThresholdNull;
  }
  
  public ClassTypeDelta delta(final ModelObject o,
                              final DeltaContext context)
  {
    ClassTypeDelta delta  = null;
    // The visited key is the pair (this, o), so comparing the same two objects again in one
    // context returns the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
        context.setVisited(identityPair);
        // A null other object gives a null delta with left FALSE and right TRUE, recording that
        // only the right side is absent; no attributes are compared.
        if (o == null) {
          delta = new ClassTypeDelta();
          BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
          delta.setNullDelta(nullDelta);
        } else if (!TYPE_ID.equals(o.typeId())) {
                 delta = new ClassTypeDelta();
                 StringTypeDelta typeIdDelta = new StringTypeDelta();
                     typeIdDelta.setLeft(TYPE_ID);
                     typeIdDelta.setRight(o.typeId());
                 delta.setTypeIdDelta(typeIdDelta);
        } else {
               // A matching identifier means o is handled as this class and its attributes are
               // compared one by one.
               List<AttributeDelta> attributeDeltaList
                 = deltaAttributes((CoordinatesDeltaThresholds)o, context);
               // A null list means no attribute reported a difference, so the method returns null.
               if (attributeDeltaList != null) {
                 delta = new ClassTypeDelta();
                 delta.setTypeId(TYPE_ID);
                 AttributeDelta[] attributeDeltas 
                   = new AttributeDelta[attributeDeltaList.size()];
                 attributeDeltaList.toArray(attributeDeltas);
                 delta.setAttributeDeltas(attributeDeltas);
               }
        }
        // Only non-null results are stored as visited details; a pair with no difference is marked
        // visited but has nothing stored.
        if (delta != null) {
          context.setVisitedDetails(identityPair, delta);
        } 
    } 
    return delta;
  }  
  
  protected List<AttributeDelta> deltaAttributes(final CoordinatesDeltaThresholds that,
                                                 final DeltaContext              context)
  {
    List<AttributeDelta>           deltas = null;
    final ClassDeltaPolicy         classPolicy 
      = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // Without a policy, all three attributes are compared with the engines' default algorithm.
      // Undefined values go in as null instead of the stale int: if this reporting threshold is 3
      // and that one is undefined, the engine receives 3 and null.
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._couplingThreshold.delta(_couplingThresholdNull?null:
                                                                            _couplingThreshold,
                                                                            that._couplingThresholdNull?null:
                                                                            that._couplingThreshold,
                                                                            context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._reportingThreshold.delta(_reportingThresholdNull?null:
                                                                             _reportingThreshold,
                                                                             that._reportingThresholdNull?null:
                                                                             that._reportingThreshold,
                                                                             context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._mappingThreshold.delta(_mappingThresholdNull?null:
                                                                           _mappingThreshold,
                                                                           that._mappingThresholdNull?null:
                                                                           that._mappingThreshold,
                                                                           context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm it
      // names. For example, a policy listing only mappingThreshold leaves coupling and reporting
      // differences unreported.
      if (classPolicy.containsAttribute(Attributes.couplingThreshold)) {
        final TypeDeltaAlgorithm algorithm
          = classPolicy.getTypeDeltaAlgorithm(Attributes.couplingThreshold);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._couplingThreshold.delta(_couplingThresholdNull?null:
                                                                              _couplingThreshold,
                                                                              that._couplingThresholdNull?null:
                                                                              that._couplingThreshold,
                                                                              algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.reportingThreshold)) {
        final TypeDeltaAlgorithm algorithm
          = classPolicy.getTypeDeltaAlgorithm(Attributes.reportingThreshold);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._reportingThreshold.delta(_reportingThresholdNull?null:
                                                                               _reportingThreshold,
                                                                               that._reportingThresholdNull?null:
                                                                               that._reportingThreshold,
                                                                               algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.mappingThreshold)) {
        final TypeDeltaAlgorithm algorithm
          = classPolicy.getTypeDeltaAlgorithm(Attributes.mappingThreshold);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._mappingThreshold.delta(_mappingThresholdNull?null:
                                                                             _mappingThreshold,
                                                                             that._mappingThresholdNull?null:
                                                                             that._mappingThreshold,
                                                                             algorithm, context));
      }
    }
    return deltas;
  }
  
  
  /**
   * Attribute keys used by delta policies and handed to each AttributeEngine; every constant
   * reports support for any version.
   */
  public enum Attributes implements Versioned
  {
    couplingThreshold,
    reportingThreshold,
    mappingThreshold;
    
    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
    
  }
  
  
  
  /**
   * Returns true for any version, and validateClass checks this before adding an
   * unsupported-version error.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }
  
  
  /**
   * Singleton holding one AttributeEngine per attribute; the instance methods read these public
   * fields through Engine.instance.
   */
  public static final class Engine extends ClassEngine
  {
    
    /**
     * Registered as a concrete, final class, since the flags passed are false for abstract and
     * true for final.
     */
    public static final Engine instance
      = new Engine(CoordinatesDeltaThresholds.class, false, true);
    
    /**
     * The constructor shown does not set these fields; initialise assigns them.
     */
    public AttributeEngine<Attributes> _couplingThreshold;
    public AttributeEngine<Attributes> _reportingThreshold;
    public AttributeEngine<Attributes> _mappingThreshold;
    
    
    protected Engine(final Class<?>              type,
                     final boolean               isAbstract,
                     final boolean               isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise()
    {
      // The parent setup runs before the attribute engines are built.
      super.initialise();
      // One set is shared by all three attribute engines, unlike the type engine and the two maps,
      // which are created fresh for each attribute.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
      // Each attribute gets its own IntTypeEngine and new empty maps, so context-specific rules
      // added for one attribute do not affect another.
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _couplingThreshold
        = new AttributeEngine<Attributes>(Attributes.couplingThreshold, false,
                                          defaultEngine,
                                          contextualEngines,
                                          contextualOptionality,
                                      affectingContexts);
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _reportingThreshold
        = new AttributeEngine<Attributes>(Attributes.reportingThreshold, false,
                                          defaultEngine,
                                          contextualEngines,
                                          contextualOptionality,
                                      affectingContexts);
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _mappingThreshold
        = new AttributeEngine<Attributes>(Attributes.mappingThreshold, false,
                                          defaultEngine,
                                          contextualEngines,
                                          contextualOptionality,
                                      affectingContexts);
    }
    
    
    /**
     * Returns a new instance with every threshold undefined.
     */
    public CoordinatesDeltaThresholds create()
    {
      return new CoordinatesDeltaThresholds();
    }
    
  }
  
  
}
