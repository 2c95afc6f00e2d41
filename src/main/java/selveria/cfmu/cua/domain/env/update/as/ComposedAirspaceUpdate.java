/*
 * Models a composed airspace update that adds no attribute to AirspaceUpdate; it is the common
 * parent of the update kinds named in Discriminator. Equality, validation, copy and delta each run
 * the AirspaceUpdate step and then only check or keep the type. discriminator turns an instance's
 * typeId into a Discriminator constant. This works because the constants are spelled like the type
 * ids, as with TYPE_ID here and ClusterUpdate's.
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

public class ComposedAirspaceUpdate extends AirspaceUpdate
{

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_update_as_ComposedAirspaceUpdate";

    /**
     * Ten constants, each named exactly like a type id string, so discriminator can resolve them
     * by name.
     */
    public enum Discriminator
    {
        _env_update_as_ComposedAirspaceUpdate, _env_update_as_RsagUpdate, _env_update_as_ClusterUpdate, _env_update_as_CrasUpdate, _env_update_as_AuagUpdate, _env_update_as_NasUpdate, _env_update_as_RegionUpdate, _env_update_as_AreaUpdate, _env_update_as_CsUpdate, _env_update_as_AuaUpdate
    }
    /**
     * Asks typeId on behalf of this class. A plain instance gives TYPE_ID; a ClusterUpdate gives
     * its own id because this class is its direct superclass. An id with no matching constant
     * makes valueOf throw IllegalArgumentException, and a null value throws NullPointerException.
     */
    public static Discriminator discriminator(ComposedAirspaceUpdate value) { return Discriminator.valueOf(value.typeId(ComposedAirspaceUpdate.class)); }

    @Override
    public String typeId() { return TYPE_ID; }

    @Override
    public Object deltaId() { return this; }

    /**
     * Gives TYPE_ID when the invoker is this class or AirspaceUpdate; other invokers go to super.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == ComposedAirspaceUpdate.class || invokerClass == ComposedAirspaceUpdate.class.getSuperclass() ?
                TYPE_ID : super.typeId(invokerClass));
    }

    public static enum Attributes implements selveria.cfmu.common.em.Versioned
    {
      /**
       * Every constant reports support for any version, as does the class itself.
       */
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

  public static class Engine extends AirspaceUpdate.Engine
    {

        /**
         * Shared engine; initialise adds nothing to the AirspaceUpdate set-up, and create returns
         * a new ComposedAirspaceUpdate.
         */
        public static final Engine instance = new Engine(ComposedAirspaceUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
          super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public ComposedAirspaceUpdate create() {
            return new ComposedAirspaceUpdate();
        }

    
    }

  @Override
    public int hashCode() {
        // Only the superclass hash, since nothing is added here.
        int code = super.hashCode();
        return code;
    }

  @Override
    public ComposedAirspaceUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof ComposedAirspaceUpdate) {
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
     * validateAttributes always returns null, so only the AirspaceUpdate error is combined under
     * this typeId.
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
    public ComposedAirspaceUpdate deepCopy(CopyContext context) {
        ComposedAirspaceUpdate copy = new ComposedAirspaceUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ComposedAirspaceUpdate copy, CopyContext context) {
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
                  // The cast follows from the equal type ids checked just above.
                  List<AttributeDelta> attributeDeltaList = deltaAttributes((ComposedAirspaceUpdate) other, context);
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
   * Passes the AirspaceUpdate list through unchanged; no attribute of its own is compared.
   */
  protected List<AttributeDelta> deltaAttributes(ComposedAirspaceUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas =  super.deltaAttributes(that, context);
        return deltas;
    }

}
