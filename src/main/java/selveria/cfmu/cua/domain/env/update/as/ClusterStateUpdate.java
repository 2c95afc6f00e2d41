/*
 * Models a cluster state update that adds one attribute, a sector-configuration array update, to
 * what AirspaceStateUpdate already carries. Deep equality, validation, deep copy and delta each
 * run the superclass step first. Each then handles that attribute through the AttributeEngine held
 * by the shared Engine.instance. That engine field is assigned only in Engine.initialise, so these
 * operations need initialise to have run. Validation and delta record visited objects in their
 * context, so shared or cyclic references are worked once per context.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ClusterStateUpdate extends AirspaceStateUpdate
{

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(); delta compares it with the other object's id, and deltaAttributes uses
     * it as the key for the class delta policy.
     */
    public static final String TYPE_ID = "_env_update_as_ClusterStateUpdate";
    /**
     * The only attribute this class adds; it may be null. Equality, validation, copy and delta
     * hand it to the engine's AttributeEngine rather than reading it themselves.
     */
    private SectorConfigurationArrayUpdate _sectorConfigurations;

    @Override
    public String typeId() { return TYPE_ID; }

    @Override
    public Object deltaId() { return this; }

    /**
     * Gives TYPE_ID when asked on behalf of this class or its direct superclass, and defers to
     * super otherwise; for example typeId(AirspaceStateUpdate.class) on an instance yields the
     * ClusterStateUpdate id.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == ClusterStateUpdate.class || invokerClass == ClusterStateUpdate.class.getSuperclass() ?
                TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Only sectorConfigurations is handled by code in this class; every constant reports support
     * for any version.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned
    {
      period, capacity, sectorConfigurations;
      
        @Override
        public boolean isSupportedBy(NMVersion version) {
          return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  public static class Engine extends AirspaceStateUpdate.Engine
    {

        /**
         * Shared by every instance method below; its _sectorConfigurations field stays null until
         * initialise runs.
         */
        public static final Engine instance = new Engine(ClusterStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
          super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet();
            TypeEngine defaultEngine;
          defaultEngine = new ClassTypeEngine(SectorConfigurationArrayUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap();
          _sectorConfigurations = new AttributeEngine<ClusterStateUpdate.Attributes>(Attributes.sectorConfigurations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

      @Override
        public ClusterStateUpdate create() {
            return new ClusterStateUpdate();
        }

    public AttributeEngine<Attributes> _sectorConfigurations;
    }

  @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

  @Override
    public ClusterStateUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof ClusterStateUpdate) {
                    ClusterStateUpdate that = (ClusterStateUpdate) o;
                    equals = ClusterStateUpdate.Engine.instance._sectorConfigurations.deepEquals(this._sectorConfigurations, that._sectorConfigurations, context);
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Only the sectorConfigurations result is gathered, merged into an initially null list by
     * AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sectorConfigurations.validate(_sectorConfigurations, context, version));
        return errors;
    }

    @Override
    public ClusterStateUpdate deepCopy(CopyContext context) {
        ClusterStateUpdate copy = new ClusterStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ClusterStateUpdate copy, CopyContext context) {
        // Inherited attributes are copied first; sectorConfigurations is then deep-copied by the
        // engine and cast back to its array-update type.
        super.deepCopyAttributes(copy, context);
        copy._sectorConfigurations = (SectorConfigurationArrayUpdate) Engine.instance._sectorConfigurations.deepCopy(this._sectorConfigurations, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, other);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(other.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(other.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                  List<AttributeDelta> attributeDeltaList = deltaAttributes((ClusterStateUpdate) other, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

  /**
   * With no class policy for TYPE_ID, sectorConfigurations is compared with the default algorithm.
   * With a policy, it is compared only when the policy lists it, using the policy's algorithm. For
   * example, a policy naming only period leaves sectorConfigurations out.
   */
  protected List<AttributeDelta> deltaAttributes(ClusterStateUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas =  super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(this._sectorConfigurations, that._sectorConfigurations, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.sectorConfigurations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorConfigurations);
                deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(this._sectorConfigurations, that._sectorConfigurations, algorithm, context));
            }
        }
        return deltas;
    }

    public void setSectorConfigurations(SectorConfigurationArrayUpdate _sectorConfigurations) {
        this._sectorConfigurations = _sectorConfigurations;
    }

    public SectorConfigurationArrayUpdate getSectorConfigurations() {
        return _sectorConfigurations;
    }

}
