/*
 * Models a monitoring list that adds an array of airspace configurations to TvMonitoringList and
 * plugs that array into the engine's copy, equality, validation and delta operations. Each
 * operation first delegates to the superclass for inherited attributes, then handles the array
 * through the attribute engine held by the nested Engine singleton. That engine is only set once
 * initialise() has run. Validation and delta record visited objects, or object pairs, in the
 * supplied context, so a cycle in the object graph returns the stored result instead of recursing.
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

public class ConfigurableAirspaceTvMonitoringList extends TvMonitoringList {

  /** The serial version UID of this class. Needed for serialization. */
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ConfigurableAirspaceTvMonitoringList";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Answers TYPE_ID when asked on behalf of this class or its direct superclass; any other
    // invoker gets whatever the superclass resolves.
    if ((invokerClass == ConfigurableAirspaceTvMonitoringList.class)
        || (invokerClass == ConfigurableAirspaceTvMonitoringList.class
            .getSuperclass())) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  /**
   * May be null or empty; the setter and getter pass this same array reference in and out without
   * copying it.
   */
  private AirspaceConfiguration[] _airspaceConfigurations; // {0..*}

  public void setAirspaceConfigurations(AirspaceConfiguration[] airspaceConfigurations_) {
    this._airspaceConfigurations = airspaceConfigurations_;
  }

  public AirspaceConfiguration[] getAirspaceConfigurations() {
    return _airspaceConfigurations;
  }

  /**
   * Keys the attribute engine and any delta policy for the single attribute; every constant
   * reports support for every version.
   */
  public enum Attributes implements Versioned {
    airspaceConfigurations;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

  @Override
  public int hashCode() {
    // The configurations array does not contribute, so the hash is exactly the superclass result.
    int hash = super.hashCode();
    return hash;
  }

  public ConfigurableAirspaceTvMonitoringList copy() {
    // Starts a fresh copy context for the IEM model type, so no copy state is shared with other
    // calls.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
        ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    boolean equals = (this == other);
    // Runs the superclass comparison before the type check, so the superclass sees any object; the
    // arrays are compared only when both the inherited state matches and other is this type.
    if (!equals && super.deepEquals(other, context)
        && (other instanceof ConfigurableAirspaceTvMonitoringList)) {
      ConfigurableAirspaceTvMonitoringList o = (ConfigurableAirspaceTvMonitoringList) other;
      equals = Engine.instance._airspaceConfigurations.deepEquals(
          _airspaceConfigurations, o._airspaceConfigurations, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError cle = null;
    // The visited mark is set before validateClass runs, so re-entry through a cycle stops here;
    // the details are stored only after validation finishes.
    if (context.wasVisited(this)) {
      cle = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      cle = validateClass(context, version);
      context.setVisitedDetails(this, cle);
    }
    return cle;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError cle = super.validateClass(context, version);
    List<AttributeValidationError> aves = validateAttributes(context, version);
    // No context tags or contextual errors apply here, so ClassTypeEngine.add merges only the
    // superclass error and the attribute errors under this type id.
    String[] contextTags = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> contextVes = null;
    return ClassTypeEngine.add(typeId(), cle, aves, contextTags, contextVes);
  }

  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // Starts null and grows only through AttributeEngine.add, so a null result means no attribute
    // errors were added.
    List<AttributeValidationError> aerl = null;
    aerl = AttributeEngine.add(aerl, Engine.instance._airspaceConfigurations
        .validate(_airspaceConfigurations, context, version));
    return aerl;
  }

  public ConfigurableAirspaceTvMonitoringList deepCopy(CopyContext context) {
    // A blank instance is filled by deepCopyAttributes, which subclasses extend to copy their own
    // fields after the inherited ones.
    ConfigurableAirspaceTvMonitoringList copy = new ConfigurableAirspaceTvMonitoringList();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Deep copies all the attribute values of this object into the specified
   * target object.
   */
  protected void deepCopyAttributes(ConfigurableAirspaceTvMonitoringList copy,
      CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // The engine returns a plain object, hence the cast; the context is passed through so shared
    // or cyclic elements are copied consistently.
    copy._airspaceConfigurations = (AirspaceConfiguration[]) Engine.instance._airspaceConfigurations
        .deepCopy(_airspaceConfigurations, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta ctd = null;
    // The visited key is the pair (this, other), so the same object compared against two different
    // partners gets two separate entries.
    IdentityPair<ModelObject> objects = new IdentityPair<ModelObject> (this, other);
    if (context.wasVisited(objects)) {
      ctd = (ClassTypeDelta) context.getVisitedDetails(objects);
    }
    else {
      context.setVisited(objects);
      // A non-null left side against a null right side is recorded as left false, right true on
      // the null flag.
      if (other == null) {
        ctd = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        ctd.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())) {
        ctd = new ClassTypeDelta();
        StringTypeDelta std = new StringTypeDelta();
        std.setLeft(typeId());
        std.setRight(other.typeId());
        ctd.setTypeIdDelta(std);
      }
      else {
        List<AttributeDelta> ads = deltaAttributes(
            (ConfigurableAirspaceTvMonitoringList)other, context);
        // A null list means no attribute differed, so ctd stays null and the method returns null
        // for equal objects.
        if (ads != null) {
          ctd = new ClassTypeDelta();
          ctd.setTypeId(typeId());
          AttributeDelta[] adArray = new AttributeDelta[ads
              .size()];
          ads.toArray(adArray);
          ctd.setAttributeDeltas(adArray);
        }
      }
      // Only non-null deltas are stored as visit details.
      if (ctd != null) {
        context.setVisitedDetails(objects, ctd);
      }
    }
    return ctd;
  }

  protected List<AttributeDelta> deltaAttributes(ConfigurableAirspaceTvMonitoringList other,
      DeltaContext context) {
     List<AttributeDelta> ads = super.deltaAttributes(other, context);
    ClassDeltaPolicy cdp = context
        .getPolicy(TYPE_ID);

    // Without a policy for this type the array is always compared with the engine's default
    // algorithm; with one, it is compared only if the policy names the attribute, using the
    // policy's algorithm, and skipped otherwise.
    if (cdp == null) {
      ads = AttributeEngine.add(ads,
          Engine.instance._airspaceConfigurations.delta(
              _airspaceConfigurations, other._airspaceConfigurations, context));
    }
    else {
      if (cdp.containsAttribute(Attributes.airspaceConfigurations)) {
        TypeDeltaAlgorithm tda = cdp
            .getTypeDeltaAlgorithm(Attributes.airspaceConfigurations);
        ads = AttributeEngine.add(
            ads,
            Engine.instance._airspaceConfigurations.delta(
                _airspaceConfigurations, other._airspaceConfigurations, tda,
                context));
      }
    }

    return ads;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Holds one attribute engine per declared attribute; the singleton describes a concrete,
   * non-final type.
   */
  public static class Engine extends TvMonitoringList.Engine {

    /** Singleton instance of this class engine. */
    public final static Engine instance = new Engine(
        ConfigurableAirspaceTvMonitoringList.class, false, false);

    /**
     * Constructor restricted to subclasses.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    // This contains the engines for each attribute in the class
    public AttributeEngine<Attributes> _airspaceConfigurations;

    /**
     * Initialises the engines of the inherited attributes and of the
     * attributes of this class.
     */
    protected void initialise() {
      // Inherited attribute engines are set up first, before this class adds its own.
      super.initialise();

      // The validation contexts and the contextual engine and optionality maps stay empty, so
      // every context falls back to the default engine, an array engine whose elements go through
      // AirspaceConfiguration's class engine.
      HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null,
          false, false, false, false, new ClassTypeEngine(
              AirspaceConfiguration.Engine.instance));



      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airspaceConfigurations = new AttributeEngine<Attributes>(
          Attributes.airspaceConfigurations, false, defaultEngine,
          contextualEngines, contextualOptionality, contexts);

    }

    @Override
    public ConfigurableAirspaceTvMonitoringList create() {
      // Returns a blank instance with the configurations array left null.
      return new ConfigurableAirspaceTvMonitoringList();
    }

  }

}
