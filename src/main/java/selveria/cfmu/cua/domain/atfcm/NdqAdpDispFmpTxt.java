package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

/**
 * @generated
 */
public  class NdqAdpDispFmpTxt extends AbstractNdqAdpDisp {

  private static final long serialVersionUID = 1L;

  /**
   * @generated
   */
  public static final String TYPE_ID = "_atfcm_NdqAdpDispFmpTxt";

  /**
   * @generated
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @generated
   */
  public Object deltaId() {
    return this;
  }

  /**
   * @generated
   */
  public String typeId(Class<?> invokerClass) {
    if (invokerClass == NdqAdpDispFmpTxt.class || invokerClass == NdqAdpDispFmpTxt.class.getSuperclass()) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

    /**
     * @generated
     */
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * @generated
     */
    public NdqAdpDispFmpTxt copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @generated
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof NdqAdpDispFmpTxt) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * @generated
     */
    public enum Attributes implements Versioned {

    /**
     * @generated
     */
    delegate;

      @Override
      public boolean isSupportedBy(NMVersion version) {
        return true;
      }
    }

  /**
   * @generated
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

    /**
     * @generated
     */
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * @generated
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * @generated
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

      return errors;
    }

    /**
     * @generated
     */
    public NdqAdpDispFmpTxt deepCopy(final CopyContext context) {
        final NdqAdpDispFmpTxt copy = new NdqAdpDispFmpTxt();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * @generated
     */
    protected void deepCopyAttributes(final NdqAdpDispFmpTxt copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    /**
     * @generated
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAdpDispFmpTxt)o, context);

                if (attributeDeltaList != null) { 
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;

    }

    /**
     * @generated
     */
    protected List<AttributeDelta> deltaAttributes(final NdqAdpDispFmpTxt that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * @generated
     */
    public static class Engine extends AbstractNdqAdpDisp.Engine {

        /**
         * @generated
         */
        public static final NdqAdpDispFmpTxt.Engine instance = new NdqAdpDispFmpTxt.Engine(NdqAdpDispFmpTxt.class, false, false);

        /**
         * @generated
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal){
              super(type, isAbstract, isFinal);
        }

        /**
         * @generated
         */
        protected void initialise() {
            super.initialise();
        }

        /**
         * @generated
         */
        @Override
        public NdqAdpDispFmpTxt create() {
            return new NdqAdpDispFmpTxt();
        }
    }
}
