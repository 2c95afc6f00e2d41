/*
 * Holds the six inputs of a query about creating or updating a measure: a modifier string, an edit
 * kind, an input measure, a slot change control, a yes/no status and an array of flight ids. Deep
 * equality, validation, deep copy and delta all work field by field, through one AttributeEngine
 * per attribute on the shared singleton Engine.instance, after first running the inherited Query
 * logic. Validation and delta record each object, or each pair of objects, in the caller's
 * context, so an object reached again in a cyclic or shared graph reuses what was stored for it
 * rather than being processed twice. The engine fields are filled by Engine.initialise, so every
 * operation here needs that to have run first.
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
 * A Query subclass with no logic of its own: each generic operation combines the superclass result
 * with a per-field step delegated to the matching engine in Engine.instance.
 */
@SuppressWarnings("unused")
public class DbqCreateUpdateMeasure extends  Query {

  private static final long           serialVersionUID                       = 1L;
  /**
   * Returned by typeId and also used as the key for this class's ClassDeltaPolicy in
   * deltaAttributes, so changing it changes which policy applies.
   */
  public  static final String         TYPE_ID                                = "_atfcm_DbqCreateUpdateMeasure";

  /**
   * No field is set by the constructor, so every attribute starts null, and no setter checks its
   * argument.
   */
  private String                                 _modifier_ANU             ;
  private MeasureEditKind                        _editKind                 ;
  private Measure                                _inputMeasure             ;
  private SlotChangeCtrl                         _slotChangeControl        ;
  private StatusYesNo                            _computeNetworkImpactCountsChanges;
  private FlightId[]                             _flightsToAdd             ;

   //<editor-fold defaultstate="collapsed" desc="Constructor">
   public DbqCreateUpdateMeasure() {
    super();
  }
   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Identity">
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The object itself serves as its own delta identity, so two instances with equal contents
    // still count as distinct identities.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // The exact class and its direct superclass both resolve to TYPE_ID; for example
    // typeId(Query.class) gives TYPE_ID here. Any other invoker class is passed on to the
    // inherited lookup.
    if (invokerClass == DbqCreateUpdateMeasure.class || invokerClass == DbqCreateUpdateMeasure.class.getSuperclass()) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }
   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Accessor methods">
  public void setModifier_ANU(String modifier_ANU) {
    _modifier_ANU = modifier_ANU;
  }

  public String getModifier_ANU() {
    return _modifier_ANU;
  }

  public void setEditKind(MeasureEditKind editKind) {
    _editKind = editKind;
  }

  public MeasureEditKind getEditKind() {
    return _editKind;
  }

  public void setInputMeasure(Measure inputMeasure) {
    _inputMeasure = inputMeasure;
  }

  public Measure getInputMeasure() {
    return _inputMeasure;
  }

  public void setSlotChangeControl(SlotChangeCtrl slotChangeControl) {
    _slotChangeControl = slotChangeControl;
  }

  public SlotChangeCtrl getSlotChangeControl() {
    return _slotChangeControl;
  }

  public void setComputeNetworkImpactCountsChanges(StatusYesNo computeNetworkImpactCountsChanges) {
    _computeNetworkImpactCountsChanges = computeNetworkImpactCountsChanges;
  }

  public StatusYesNo getComputeNetworkImpactCountsChanges() {
    return _computeNetworkImpactCountsChanges;
  }

  /**
   * The given array reference is stored as it is, so later changes to its elements by the caller
   * are seen through this object and its getter.
   */
  public void setFlightsToAdd(FlightId[] flightsToAdd) {
    _flightsToAdd = flightsToAdd;
  }

  public FlightId[] getFlightsToAdd() {
    return _flightsToAdd;
  }

   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Equality and Hash code methods">
  @Override
  public int hashCode() {
    // Uses only inherited state, so two objects that differ only in these six fields get the same
    // hash; this still agrees with deepEquals, which requires the superclass to match.
    int code = super.hashCode();

    return code;
  }

  @Override
  public DbqCreateUpdateMeasure copy() {
    // Starts a new CopyContext for the IEM exchange model type each time, so no copy bookkeeping
    // is shared with any other copy operation.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity short-circuits to true without calling the superclass. Otherwise the inherited
    // fields must match and o must be an instance of this class, which subclasses also pass.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && (o instanceof DbqCreateUpdateMeasure)) {
      final DbqCreateUpdateMeasure that = (DbqCreateUpdateMeasure) o;
      // The six fields are compared through their engines with the same context, in declaration
      // order; && stops at the first mismatch, so later fields are not compared.
      equals = Engine.instance._modifier_ANU.deepEquals(_modifier_ANU, that._modifier_ANU, context) &&
               Engine.instance._editKind.deepEquals(_editKind, that._editKind, context) &&
               Engine.instance._inputMeasure.deepEquals(_inputMeasure, that._inputMeasure, context) &&
               Engine.instance._slotChangeControl.deepEquals(_slotChangeControl, that._slotChangeControl, context) &&
               Engine.instance._computeNetworkImpactCountsChanges.deepEquals(_computeNetworkImpactCountsChanges, that._computeNetworkImpactCountsChanges, context) &&
               Engine.instance._flightsToAdd.deepEquals(_flightsToAdd, that._flightsToAdd, context);
    }
    return equals;
  }

   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Validation">
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so if the graph leads back here
    // during validation, the call returns whatever details are stored at that point instead of
    // recursing without end. The final error is recorded only after validation finishes.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Inherited errors and this class's attribute errors are merged under this type id. The two
    // null arguments pass no element-level errors and no named error map.
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts as null and each AttributeEngine.add result is carried forward, so errors
    // accumulate in field order: modifier, edit kind, measure, slot control, status, flights.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._modifier_ANU.validate(_modifier_ANU, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._editKind.validate(_editKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._inputMeasure.validate(_inputMeasure, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._slotChangeControl.validate(_slotChangeControl, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._computeNetworkImpactCountsChanges.validate(_computeNetworkImpactCountsChanges, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightsToAdd.validate(_flightsToAdd, context, version));
    return errors;
  }

   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Deep copy methods">
  @Override
  public DbqCreateUpdateMeasure deepCopy(final CopyContext context) {
    // A blank instance is built first, then filled with the inherited attributes and with this
    // class's fields, all copied through the same context.
    final DbqCreateUpdateMeasure copy = new DbqCreateUpdateMeasure();
    deepCopyAttributes (copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final DbqCreateUpdateMeasure copy, final CopyContext context) {
    // Inherited attributes are copied before this class's fields. Each engine copy returns Object,
    // which the cast restores to the field's declared type.
    super.deepCopyAttributes(copy, context);
    copy._modifier_ANU = (String) Engine.instance._modifier_ANU.deepCopy(_modifier_ANU,context);
    copy._editKind = (MeasureEditKind) Engine.instance._editKind.deepCopy(_editKind,context);
    copy._inputMeasure = (Measure) Engine.instance._inputMeasure.deepCopy(_inputMeasure,context);
    copy._slotChangeControl = (SlotChangeCtrl) Engine.instance._slotChangeControl.deepCopy(_slotChangeControl,context);
    copy._computeNetworkImpactCountsChanges = (StatusYesNo) Engine.instance._computeNetworkImpactCountsChanges.deepCopy(_computeNetworkImpactCountsChanges,context);
    copy._flightsToAdd = (FlightId[]) Engine.instance._flightsToAdd.deepCopy(_flightsToAdd,context);
  }

   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Delta methods">
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)  {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair (this, o), so a.delta(b) and b.delta(a) are tracked
    // separately.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Compared with null, the result is a ClassTypeDelta whose null delta has left FALSE (this
      // side is present) and right TRUE (the other side is null); no attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // When the type ids differ, only the type id mismatch is reported, for example left
        // TYPE_ID and right the other object's id, and attributes are not compared.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // Equal type ids are what allow the cast here; the attribute deltas then include the
          // inherited ones, as built in deltaAttributes.
          final List<AttributeDelta> attributeDeltaList = deltaAttributes ((DbqCreateUpdateMeasure) o, context);
          // A null list means no attribute differs, so delta stays null, meaning "no difference",
          // and nothing is stored as details for this pair.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only non-null results are stored, so a pair with no difference is marked visited but has
      // no recorded details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DbqCreateUpdateMeasure that, final DeltaContext context) {
    // Starts from the superclass deltas. With no policy registered under TYPE_ID, all six fields
    // are compared with each engine's default algorithm.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._modifier_ANU.delta(_modifier_ANU,that._modifier_ANU, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._editKind.delta(_editKind,that._editKind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._inputMeasure.delta(_inputMeasure,that._inputMeasure, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._slotChangeControl.delta(_slotChangeControl,that._slotChangeControl, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._computeNetworkImpactCountsChanges.delta(_computeNetworkImpactCountsChanges,that._computeNetworkImpactCountsChanges, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightsToAdd.delta(_flightsToAdd,that._flightsToAdd, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm the
      // policy gives for it. For example, a policy holding just editKind and flightsToAdd yields
      // at most those two deltas plus the inherited ones.
      if (classPolicy.containsAttribute(Attributes.modifier_ANU)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifier_ANU);
        deltas = AttributeEngine.add(deltas, Engine.instance._modifier_ANU.delta(_modifier_ANU, that._modifier_ANU, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.editKind)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.editKind);
        deltas = AttributeEngine.add(deltas, Engine.instance._editKind.delta(_editKind, that._editKind, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.inputMeasure)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inputMeasure);
        deltas = AttributeEngine.add(deltas, Engine.instance._inputMeasure.delta(_inputMeasure, that._inputMeasure, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.slotChangeControl)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotChangeControl);
        deltas = AttributeEngine.add(deltas, Engine.instance._slotChangeControl.delta(_slotChangeControl, that._slotChangeControl, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.computeNetworkImpactCountsChanges)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.computeNetworkImpactCountsChanges);
        deltas = AttributeEngine.add(deltas, Engine.instance._computeNetworkImpactCountsChanges.delta(_computeNetworkImpactCountsChanges, that._computeNetworkImpactCountsChanges, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightsToAdd)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsToAdd);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightsToAdd.delta(_flightsToAdd, that._flightsToAdd, algorithm, context));
      }
    }
    return deltas;
  }

   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Attributes">
  public static enum Attributes implements Versioned {
    modifier_ANU
    ,
    editKind
    ,
    inputMeasure
    ,
    slotChangeControl
    ,
    computeNetworkImpactCountsChanges
    ,
    flightsToAdd
    ;

    /**
     * Every attribute reports support for every NMVersion, whatever the argument.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Engines">
  public static class Engine extends Query.Engine {

    /**
     * Created once when the class is initialised, with isAbstract false and isFinal false; every
     * instance method above reaches the attribute engines through it.
     */
    public static final Engine instance = new Engine(DbqCreateUpdateMeasure.class, false, false);

    /**
     * These stay null until initialise assigns them, and any equality, validation, copy or delta
     * call made before that would dereference null.
     */
    public AttributeEngine<Attributes> _modifier_ANU ;
    public AttributeEngine<Attributes> _editKind ;
    public AttributeEngine<Attributes> _inputMeasure ;
    public AttributeEngine<Attributes> _slotChangeControl ;
    public AttributeEngine<Attributes> _computeNetworkImpactCountsChanges ;
    public AttributeEngine<Attributes> _flightsToAdd ;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // A single set instance is shared by all six attribute engines rather than one set per
      // engine.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      {
        // Each block builds a default type engine for one attribute and passes it, with empty
        // contextual engine and optionality maps, to that attribute's AttributeEngine.
        final TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _modifier_ANU = new AttributeEngine<Attributes>(Attributes.modifier_ANU, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // Both enum-typed attributes, edit kind and the yes/no status, use EnumTypeEngine over
        // their enum's own engine instance.
        final TypeEngine defaultEngine = new EnumTypeEngine(MeasureEditKind.Engine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _editKind = new AttributeEngine<Attributes>(Attributes.editKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // Object-typed attributes use ClassTypeEngine, so copy, equality and delta go through the
        // nested class's own engine.
        final TypeEngine defaultEngine = new ClassTypeEngine(Measure.Engine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _inputMeasure = new AttributeEngine<Attributes>(Attributes.inputMeasure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(SlotChangeCtrl.Engine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _slotChangeControl = new AttributeEngine<Attributes>(Attributes.slotChangeControl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _computeNetworkImpactCountsChanges = new AttributeEngine<Attributes>(Attributes.computeNetworkImpactCountsChanges, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // The flights array gets an ArrayTypeEngine whose elements are handled by a
        // ClassTypeEngine over FlightId's engine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightId.Engine.instance));
        final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
        _flightsToAdd = new AttributeEngine<Attributes>(Attributes.flightsToAdd, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public DbqCreateUpdateMeasure create() {
      return new DbqCreateUpdateMeasure();
    }
  }
   //</editor-fold>

}
