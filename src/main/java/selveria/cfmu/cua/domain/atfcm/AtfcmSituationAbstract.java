/*
 * Defines the attribute-free parent of the three situation variants named in the Discriminator
 * enum and supplies the entry points they complete. The final overloads of validate, delta and
 * equals build IEM contexts and dispatch to the subclass forms of validate, delta and deepEquals.
 * discriminator turns an instance into its Discriminator constant through typeId(Class). The
 * nested Engine is marked abstract and refuses to create instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *  Abstract parent class of  AtfcmSituationNo,  AtfcmSituationNil,  AtfcmSituationYes
 * </p>
 */
abstract public class AtfcmSituationAbstract
    implements ModelClass {

    /**
     * Constant names match the subclasses' type ids, which discriminator depends on when it
     * converts by name.
     */
    public enum Discriminator {

        _atfcm_AtfcmSituationNo,
        _atfcm_AtfcmSituationNil,
        _atfcm_AtfcmSituationYes

    }

    /**
     * Converts by Enum.valueOf, so an id with no matching constant throws IllegalArgumentException
     * and a null value throws NullPointerException; an AtfcmSituationNil yields
     * _atfcm_AtfcmSituationNil.
     */
    public static Discriminator
        discriminator(AtfcmSituationAbstract value){
        return Discriminator.valueOf(value.typeId(AtfcmSituationAbstract.class));
    }

    public enum DOMTypeId {
        E,
        N,
        Y
    }

    public void
        setDOMTypeId(final DOMTypeId domTypeId) {
        this.domTypeId = domTypeId;
    }

    public DOMTypeId
        getDOMTypeId() {

        return domTypeId;

    }

    /**
     * Not read by deepEquals, validation or delta, and deepCopyAttributes copies nothing, so a
     * copy's value stays null.
     */
    private DOMTypeId
        domTypeId;

    private static final long serialVersionUID = 1L;
    public static final String
        TYPE_ID = "_atfcm_AtfcmSituationAbstract";


    public String
        typeId() {

        return AtfcmSituationAbstract.TYPE_ID;

    }

    public Object
        deltaId() {

        return this;

    }

    /**
     * Calls typeId(), which subclasses override, so the result is the id of the runtime class.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public static class Engine
    extends selveria.cfmu.common.em.engine.ClassEngine {

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Registered with the abstract flag set.
         */
        public static final Engine instance =
            new Engine(selveria.cfmu.cua.domain.atfcm.AtfcmSituationAbstract.class, true, false);

        protected void initialise() {
            super.initialise();

        }

        public AtfcmSituationAbstract
        create() {

            // Every call throws; instances come only from the subclass engines.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AtfcmSituationAbstract\\'");

        }

    }

    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Final, but deepEquals dispatches to the subclass override.
     */
    public final boolean
        equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final selveria.cfmu.cua.NMVersion
        CURRENT_VERSION =
            selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    public final ClassTypeValidationError
        validate(String role) {

            return validate(role, CURRENT_VERSION);

    }

    public final ClassTypeValidationError
        validate(String role, final selveria.cfmu.cua.NMVersion version) {

            return validate(
                new ValidateContext(ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, role), version);

    }

    public ClassTypeValidationError
        validate(final ValidateContext context) {

            return validate(context, CURRENT_VERSION);

    }

    /**
     * Each concrete subclass supplies this, including its visited-record handling.
     */
    public abstract ClassTypeValidationError
        validate(final ValidateContext context, final selveria.cfmu.cua.NMVersion version);

    public final ClassTypeDelta
        delta(final ModelObject o) {

            return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));

    }

    /**
     * With no attributes at this level, any two AtfcmSituationAbstract instances compare equal
     * here; subclasses add their own type check.
     */
    public boolean
        deepEquals(final ComplexModelObject o, final EqualsContext context) {

        boolean equals = (this == o);

        if (!equals && (o instanceof AtfcmSituationAbstract)) {

            equals =

                true;

        }
        return equals;

    }

    /**
     * Subclass validateClass calls this through super; typeId() resolves to the subclass's id, so
     * errors carry that id.
     */
    protected ClassTypeValidationError
        validateClass(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        // Class-level validation.
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {

            error = new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));

        }

        // Attribute level validation.
        List<AttributeValidationError>
            attributeValidationErrorList = validateAttributes(context, version);

        // Element level validation.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>
            validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * No attributes, so always null.
     */
    private static List<AttributeValidationError>
        validateAttributes(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        List<AttributeValidationError>
            errors = null;

        return errors;

    }

    protected void
        deepCopyAttributes(final AtfcmSituationAbstract copy, final CopyContext context) {

    }

    /**
     * Returns null: no attribute differences exist at this level.
     */
    protected List<AttributeDelta>
        deltaAttributes(final AtfcmSituationAbstract that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        return deltas;

    }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;

    }

}
