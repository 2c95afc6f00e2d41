package selveria.cfmu.e_helpdesk.iem;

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

/**
 * Request categories. Every constant is valid for every NM version, so each validate method here
 * returns null.
 */
public enum RequestTypeCategory implements ModelEnum {

                /**
                 * Deltas compare constant names through toString. Renaming a constant changes the
                 * values that delta comparisons produce.
                 */
                EXTENSION, IMPROVEMENT, EXCLUSION, RE_INCLUSION, SLOT_SWAP, FORCE_FLIGHT, UNFORCE_FLIGHT, OTHER;

                /** {@link EnumEngine} representing {@link RequestTypeCategory}. */
                public static final class Engine extends EnumEngine {
                                /** Singleton instance of an {@link EnumEngine} representing {@link RequestTypeCategory}. */
                                public static final Engine instance = new Engine();

                                /** Constructor for an engine. */
                                private Engine() {
                                                super(RequestTypeCategory.class);
                                }

                                /** Create an array of {@link RequestTypeCategory}s. */
                                public RequestTypeCategory[] createArray(int length) {
                                                // Lets generic engine code create a correctly typed
                                                // array, for example length 3 gives a
                                                // RequestTypeCategory[3].
                                                return new RequestTypeCategory[length];
                                }
                }

                /** String constant that describes the class type id for {@link EnumEngine}. */
                public static final String TYPE_ID = "e__helpdesk_RequestTypeCategory";

                /** Returns {@link #TYPE_ID}. */
                public String typeId() {
                                return TYPE_ID;
                }

                /** Returns true if this object is supported by the specified NM version, false if it is not. */
                public boolean isSupportedBy(NMVersion version) {
                                return true;
                }

                /** Returns this object. */
                public Object deltaId() {
                                return this;
                }

                /*****************************************************************************
                 *
                 *                                     VALIDATE
                 *
                 *****************************************************************************/
                private static final long serialVersionUID = 1L;

                /** Version of the NM to use in validation. */
                private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

                /**
                 * Returns a {@link EnumTypeValidationError} or null if this value matches an enumeration in the configured
                 * NM version.
                 * 
                 * @param role role of the object being validated.
                 */
                public EnumTypeValidationError validate(String role) {
                                // Validates against NM version 24.0.0. The result is still null,
                                // because no version rejects any constant.
                                return validate(role, CURRENT_VERSION);
                }

                /**
                 * Returns a {@link EnumTypeValidationError} or null if this value matches an enumeration in the configured
                 * NM version.
                 */
                public EnumTypeValidationError validate(String role, NMVersion version) {
                                return null; // enum is valid for all NM versions.
                }

                /**
                 * Returns a {@link EnumTypeValidationError} or null if this value matches an enumeration in the configured
                 * NM version.  
                 *
                 * @param context validation context for this type.
                 */
                public EnumTypeValidationError validate(ValidateContext context) {
                                return null;
                }

                /**
                 * Returns a {@link EnumTypeValidationError} or null if this value matches an enumeration in the configured
                 * NM version.
                 */
                public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
                                return null; // enum is valid for all NM versions.
                }

                /*****************************************************************************
                 *
                 *                                     DELTA
                 *
                 *****************************************************************************/
                public EnumTypeDelta delta(ModelObject o) {
                                // Uses a fresh IEM delta context, so no visited pairs carry over
                                // from earlier comparisons.
                                return delta(o, new DeltaContext(ExchangeModelType.IEM));
                }

                public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
                                EnumTypeDelta delta = null;
                                IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

                                if (context.wasVisited(identityPair)) {
                                                delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
                                } else {
                                                // register as visited
                                                context.setVisited(identityPair);

                                                // Unlike the class types, the value comparison below
                                                // still runs after a null or type-id delta, with
                                                // null as the other value when o is null.
                                                if (o == null) {
                                                                delta = new EnumTypeDelta();

                                                                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                                                                nullDelta.setLeft(Boolean.FALSE);
                                                                nullDelta.setRight(Boolean.TRUE);
                                                                delta.setNullDelta(nullDelta);
                                                } else if (!TYPE_ID.equals(o.typeId())) {
                                                                delta = new EnumTypeDelta();

                                                                StringTypeDelta typeIdDelta = new StringTypeDelta();
                                                                typeIdDelta.setLeft(typeId());
                                                                typeIdDelta.setRight(o.typeId());
                                                                delta.setTypeIdDelta(typeIdDelta);
                                                }

                                                // enumeration so no attributes to compare, just "toString" values
                                                String oValue = o == null ? null : o.toString();

                                                // For example, EXTENSION against SLOT_SWAP compares
                                                // the strings "EXTENSION" and "SLOT_SWAP". Two equal
                                                // constants give no value delta.
                                                StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), (String)oValue, context);
                                                if (valueDelta != null) {
                                                                // The delta may already exist from the null or
                                                                // type-id checks. In that case the value delta is
                                                                // added to it.
                                                                if (delta == null) {
                                                                                delta = new EnumTypeDelta();
                                                                }
                                                                delta.setValueDelta(valueDelta);
                                                }

                                                // Register this delta
                                                context.setVisitedDetails(identityPair, delta);
                                }
                                // Null when nothing differs. Unlike RequestType, the result is
                                // stored as visit details even when it is null.
                                return delta;
                }
}
