/*
 * Models a closed set of nine values as a model enum whose values can be restricted to certain
 * versions. VFR_RVMS and VFR_RVSM each list the versions that accept them, and all other constants
 * accept every version. isSupportedBy drives validation: the one-argument overloads fill in
 * version 24.0.0, and validate(String, NMVersion) wraps the role in a default IEM ValidateContext.
 * All four overloads end in validate(ValidateContext, NMVersion). delta compares through a
 * DeltaContext that caches each pair's result. Engine is a single instance bound to this enum
 * class that builds typed arrays.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

public enum CodeLevelTableDesignatorType implements ModelEnum {
 IFR,

 VFR,

 IFR_RVSM,

 /**
  * Accepted only by version 22.5.0, so validating against the default 24.0.0 reports an
  * unsupported version.
  */
 VFR_RVMS(NMVersion.getNMVersion(new int[]{22, 5, 0})),

 /**
  * Accepted by versions 23.0.0, 23.5.0 and 24.0.0 only, so the default validation passes and
  * checking 22.5.0 fails.
  */
 VFR_RVSM(NMVersion.getNMVersion(new int[]{23, 0, 0}), NMVersion.getNMVersion(new int[]{23, 5, 0}),
     NMVersion.getNMVersion(new int[]{24, 0, 0})),

 IFR_METRES,

 VFR_METRES,

 IFR_METRES_RVSM,

 VFR_METRES_RVSM;

  private static final long serialVersionUID = 1L;

  /**
   * Default version for the validate overloads that take no version; it decides the outcome for
   * the two restricted constants.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final static class Engine extends EnumEngine {

    public final static Engine instance = new Engine();

    private Engine() {
      super(CodeLevelTableDesignatorType.class);
    }

    @Override
    public CodeLevelTableDesignatorType[] createArray(int size) {
      return new CodeLevelTableDesignatorType[size];
    }
  }

  public static final String TYPE_ID = "aixm51_CodeLevelTableDesignatorType";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  // null means the value is supported by every version
  private final Set<NMVersion> supportedVersions;

  /**
   * Used by constants written without arguments; leaving the set null means every version is
   * accepted.
   */
  CodeLevelTableDesignatorType() {
    supportedVersions = null;
  }

  /**
   * Builds a TreeSet, so membership is decided by NMVersion ordering rather than equals. A null
   * argument leaves the set empty, and an empty set accepts no version, unlike null.
   */
  CodeLevelTableDesignatorType(NMVersion ... nmVersions) {

    supportedVersions = new TreeSet<NMVersion>();
    if(nmVersions != null) {
      for(NMVersion nmVersion : nmVersions) {
        supportedVersions.add(nmVersion);
      }
    }
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    // A null set short-circuits to true before contains is reached, so unrestricted constants
    // never touch the set.
    return ((supportedVersions == null) || (supportedVersions.contains(nmVersion)));
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    // Routes a bare role through a default IEM context so all validation ends in one method.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), nmVersion);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
    EnumTypeValidationError enumTypeValidationError = null;
    // For example, VFR_RVMS checked against 24.0.0 is not in {22.5.0}, so an error is built;
    // VFR_RVSM checked against 24.0.0 is in its set, so the method returns null.
    if (!isSupportedBy(nmVersion)) {
      //Unsupported version
      enumTypeValidationError = new EnumTypeValidationError();
      // The error carries the version formatted with argument 3 and the constant's name, such as
      // "VFR_RVMS".
      enumTypeValidationError.setUnsupportedVersion(nmVersion.format(3));
      enumTypeValidationError.setValue(name());
    }
    return enumTypeValidationError;
  }

  @Override
  public EnumTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
    EnumTypeDelta dve = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // A pair already compared in this context returns its stored result, which may be null.
    if (context.wasVisited(identityPair)) {
      dve = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before comparing, so a nested request for the same pair uses the cache.
      context.setVisited(identityPair);
      if (other == null) {
        dve = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        dve.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        dve = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        dve.setTypeIdDelta(typeIdDelta);
      }
      String oValue = other == null ? null : other.toString();
      // The value is compared in every branch, so a null or foreign other can carry a value delta
      // as well.
      StringTypeDelta sdve = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (sdve != null) {
        if (dve == null) {
          dve = new EnumTypeDelta();
        }
        dve.setValueDelta(sdve);
      }
      // The result is cached even when it is null, which marks the pair as having no difference.
      context.setVisitedDetails(identityPair, dve);
    }
    return dve;
  }


}//CodeLevelTableDesignatorType
