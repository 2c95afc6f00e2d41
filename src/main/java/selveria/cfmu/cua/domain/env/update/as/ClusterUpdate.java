/*
 * Models a cluster update that adds no attribute of its own to ComposedAirspaceUpdate. Equality,
 * validation, copy and delta each run the superclass step and then only check or keep the
 * ClusterUpdate type. Its typeId is what lets ComposedAirspaceUpdate.discriminator map an instance
 * to the _env_update_as_ClusterUpdate constant. Validation and delta memoise results per object or
 * identity pair in their context.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class ClusterUpdate extends ComposedAirspaceUpdate
{

    private static final long serialVersionUID = 1L;
    /**
     * Spelled exactly like a ComposedAirspaceUpdate.Discriminator constant, which discriminator
     * relies on.
     */
    public static final String TYPE_ID = "_env_update_as_ClusterUpdate";

    @Override
    public String typeId() { return TYPE_ID; }

    @Override
    public Object deltaId() { return this; }

    /**
     * Discriminator asks with ComposedAirspaceUpdate.class, which is this class's direct
     * superclass. That returns "_env_update_as_ClusterUpdate" and so selects
     * Discriminator._env_update_as_ClusterUpdate. Any other invoker defers to super.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == ClusterUpdate.class || invokerClass == ClusterUpdate.class.getSuperclass() ?
                TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * The same four names as ComposedAirspaceUpdate.Attributes; no code in this class handles any
     * of them.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned
    {
      uuid, uid, bid, states;
      
        @Override
        public boolean isSupportedBy(NMVersion version) {
          return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  public static class Engine extends ComposedAirspaceUpdate.Engine
    {

        /**
         * Shared engine. initialise adds nothing to the superclass set-up, and create returns a
         * new ClusterUpdate.
         */
        public static final Engine instance = new Engine(ClusterUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
          super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public ClusterUpdate create() {
            return new ClusterUpdate();
        }

    
    }

  @Override
    public int hashCode() {
        // With no attributes of its own, the hash is exactly the superclass hash.
        int code = super.hashCode();
        return code;
    }

  @Override
    public ClusterUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof ClusterUpdate) {
                    equals = true;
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

    /**
     * Because validateAttributes returns null, only the superclass error is carried under this
     * typeId.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public ClusterUpdate deepCopy(CopyContext context) {
        ClusterUpdate copy = new ClusterUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ClusterUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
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
                  // Safe to cast because equal type ids were just checked.
                  List<AttributeDelta> attributeDeltaList = deltaAttributes((ClusterUpdate) other, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

  /**
   * Returns the superclass list unchanged, as there is no attribute of its own to add.
   */
  protected List<AttributeDelta> deltaAttributes(ClusterUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas =  super.deltaAttributes(that, context);
        return deltas;
    }

}
