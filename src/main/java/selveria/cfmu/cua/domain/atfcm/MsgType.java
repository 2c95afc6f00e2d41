package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum MsgType

    implements ModelEnum

{

    I,

    A;
    
    private static final long serialVersionUID = 1;

    /**
     * The <code>NMVersion</code> context in which the <code>MsgType</code> is defined
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_atfcm_MsgType";

    /**
     * Shared enum engine for MsgType, whose createArray lets generic code build typed MsgType
     * arrays of a requested length.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {

            super(MsgType.class);

        }

        public MsgType[] createArray(int length) {

            return new MsgType[length];

        }

    }

    /**
     * @return a <code>String</code> representation which matches the instance
     */
    public String typeId() {

        return TYPE_ID;

    }

    /**
     * @return the <code>Object</code> used to identify this instance in deltas
     */
    public Object deltaId() {

        return this;

    }

    /**
     * @return <true>, the <code>MsgType</code> is supported by every <code>NMVersion</code>
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;

    }

    /**
     * Validation
     */
    public EnumTypeValidationError validate(String value) {

        // A bare string is validated against the version held in CURRENT_VERSION.
        String v = value;
        return validate(v, CURRENT_VERSION);

    }

    /**
     * Validation
     */
    public EnumTypeValidationError validate(String value, NMVersion version) {

        return null;

    }

    /**
     * Validation
     */
    public EnumTypeValidationError validate(ValidateContext context) {

        return null;

    }

    /**
     * Validation
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {

        return null;

    }

    /**
     * State-based comparison
     */
    public EnumTypeDelta delta(ModelObject o) {

        // Starts a new IEM delta context, so nothing is shared with earlier comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));

    }

    /**
     * State-based comparison
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // The pair of this and o keys the cache, so repeating the comparison in the same context
        // returns the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // A null other side records left FALSE and right TRUE, and a different type id records
            // both ids; in both cases the value comparison below still runs.
            if (o == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            }

            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null) {

                if (delta == null) {

                    delta = new EnumTypeDelta();

                }

                delta.setValueDelta(valueDelta);

            }

            // Stored even when null, unlike the class types' delta, which stores only non-null
            // results.
            context.setVisitedDetails(identityPair, delta);

        }

        return delta;

    }

}
